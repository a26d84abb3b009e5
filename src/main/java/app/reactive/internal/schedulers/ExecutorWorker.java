/*
 * Worker over one ScheduledExecutorService. schedule passes each task to the executor with its
 * delay and returns a Disposable that cancels the Future. dispose shuts the executor down, and
 * schedule refuses work after that.
 */
package app.reactive.internal.schedulers;

import app.reactive.Scheduler;
import app.reactive.disposables.Disposable;
import app.reactive.internal.disposables.DisposableHelper;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Runs its tasks on its own executor, which disposing shuts down.
 */
public final class ExecutorWorker extends Scheduler.Worker {
  public final ScheduledExecutorService executor;
  /**
   * Volatile so that a schedule call on another thread sees the disposal.
   */
  public volatile boolean disposed;

  public ExecutorWorker(ScheduledExecutorService executor) {
    this.executor = executor;
  }

  @Override
  public Disposable schedule(Runnable run, long delay, TimeUnit unit) {
    if (disposed) {
      return DisposableHelper.DISPOSED;
    }
    Future<?> future = executor.schedule(run, delay, unit);
    // cancel(true) also interrupts the task if it is running.
    return () -> future.cancel(true);
  }

  @Override
  public void dispose() {
    if (!disposed) {
      disposed = true;
      executor.shutdownNow();
    }
  }
}
