/*
 * JUnit checks of core reactive rules: what Observable.subscribe throws when subscribeActual
 * fails, that a ScheduledRunnable disposes its worker after it runs, and FlowableElementAt's
 * index, default and error results.
 */
package app.reactive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.reactive.internal.observers.ResultSubject;
import app.reactive.internal.operators.flowable.FlowableElementAt;
import app.reactive.internal.operators.flowable.FlowableJust;
import app.reactive.internal.schedulers.ExecutorWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ReactiveRulesTest {
  /**
   * Observable whose subscribeActual throws the given exception at once.
   */
  private static Observable<Object> failingWith(RuntimeException error) {
    return new Observable<Object>() {
      @Override
      public void subscribeActual(Observer<? super Object> observer) {
        throw error;
      }
    };
  }

  @Test
  public void subscribeWrapsAFailureInAnNpeButLetsAnNpeThrough() {
    IllegalStateException failure = new IllegalStateException("broken");
    try {
      // A failure other than an NPE must come out as a NullPointerException whose cause is that
      // failure.
      failingWith(failure).subscribe(new ResultSubject<>(value -> { }, error -> { }));
      fail();
    } catch (NullPointerException e) {
      assertSame(failure, e.getCause());
    }
    NullPointerException npe = new NullPointerException("as is");
    try {
      // A NullPointerException must come out as the same instance, unwrapped.
      failingWith(npe).subscribe(new ResultSubject<>(value -> { }, error -> { }));
      fail();
    } catch (NullPointerException e) {
      assertSame(npe, e);
    }
  }

  @Test
  public void scheduledRunnableDisposesItsWorkerAfterItRuns() throws Exception {
    // awaitTermination is true only once the executor has been shut down and is idle.
    ExecutorWorker worker = new ExecutorWorker(Executors.newSingleThreadScheduledExecutor());
    List<String> ran = new ArrayList<>();
    worker.schedule(new Scheduler.ScheduledRunnable(() -> ran.add("ran"), worker), 0,
        TimeUnit.NANOSECONDS);
    assertTrue(worker.executor.awaitTermination(5, TimeUnit.SECONDS));
    assertTrue(worker.disposed);
    // The task ran exactly once before disposal.
    assertEquals(List.of("ran"), ran);
  }

  @Test
  public void elementAtGivesTheElementElseTheDefaultElseNoSuchElement() {
    List<Object> events = new ArrayList<>();
    // One recorder for all three runs puts values and errors into one list, in order.
    ResultSubject<Object> recorder = new ResultSubject<>(events::add, events::add);
    new FlowableElementAt<Object>(new FlowableJust<>("a"), 0L, "default").subscribe(recorder);
    new FlowableElementAt<Object>(new FlowableJust<>("a"), 1L, "default").subscribe(recorder);
    // Index 1 is past FlowableJust's only value, and with no default the result is
    // NoSuchElementException.
    new FlowableElementAt<Object>(new FlowableJust<>("a"), 1L, null).subscribe(recorder);
    assertEquals(List.of("a", "default"), events.subList(0, 2));
    assertTrue(events.get(2) instanceof NoSuchElementException);
    // Three events for three runs: the first run's cancel stops FlowableJust's onComplete, so
    // nothing extra arrives.
    assertEquals(3, events.size());
  }
}
