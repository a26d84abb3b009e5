/*
 * Gets a clock reading and reports it asynchronously. If TrueTime is already initialized, the
 * source emits TrueTime.now() directly. Otherwise it builds a chain that resolves an NTP host,
 * queries it, keeps only the first result and maps that result to a Date. Either source is
 * subscribed on the computation scheduler through a ResultSubject, which sends results to
 * TimeLogger and failures to ErrorLogger. run() returns as soon as the work is scheduled, and
 * nothing waits for the reading.
 */
package app.clock;

import app.common.errors.RxErrors;
import app.reactive.Flowable;
import app.reactive.Observable;
import app.reactive.Scheduler;
import app.reactive.disposables.Disposable;
import app.reactive.internal.disposables.DisposableHelper;
import app.reactive.internal.observers.ResultSubject;
import app.reactive.internal.operators.flowable.FlowableElementAt;
import app.reactive.internal.operators.flowable.FlowableJust;
import app.reactive.internal.operators.observable.ObservableJust;
import app.reactive.internal.operators.observable.ObservableMap;
import app.reactive.internal.operators.observable.SubscribeOnObserver;
import app.reactive.schedulers.ComputationScheduler;
import app.truetime.DateMapper;
import app.truetime.HostResolveTransformer;
import app.truetime.NtpClient;
import app.truetime.NtpQueryTransformer;
import app.truetime.TrueTime;

import java.util.Date;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

public final class TimeSyncTask implements Runnable {
  public static final TimeSyncTask instance = new TimeSyncTask();

  @Override
  public final void run() {
    NtpClient client = NtpClient.instance;
    Observable source;
    if (TrueTime.isInitialized()) {
      Date date = TrueTime.now();
      source = new ObservableJust<>(date);
    } else {
      Flowable flowable = new FlowableJust<>("time.google.com")
          .compose(new HostResolveTransformer(client))
          .compose(new NtpQueryTransformer(client));
      Objects.requireNonNull(flowable);
      // Index 0 with a null default keeps only the first element that the query chain produces.
      FlowableElementAt first = new FlowableElementAt<>(flowable, 0L, null);
      DateMapper mapper = new DateMapper(client);
      source = new ObservableMap<>(first, mapper);
    }
    Scheduler scheduler = ComputationScheduler.instance;
    Objects.requireNonNull(scheduler, "scheduler is null");
    TimeLogger onSuccess = TimeLogger.instance;
    ErrorLogger onError = ErrorLogger.instance;
    ResultSubject observer = new ResultSubject<>(onSuccess, onError);
    try {
      // The parent is handed to the observer before any work is scheduled, so a disposal can reach
      // it before the scheduled handle is attached.
      SubscribeOnObserver parent = new SubscribeOnObserver<>(observer, source);
      observer.onSubscribe(parent);
      Disposable scheduled = scheduler.scheduleDirect(parent);
      AtomicReference task = parent.task;
      Disposable current;
      // Store the scheduled task unless the subscription was disposed meanwhile
      do {
        current = (Disposable) task.get();
        // If disposal won the race, the work that was just scheduled is cancelled rather than
        // stored, so it cannot outlive the subscription.
        if (current == DisposableHelper.DISPOSED) {
          if (scheduled != null) {
            scheduled.dispose();
          }
          return;
        }
      } while (!task.compareAndSet(current, scheduled));
      return;
    } catch (NullPointerException e) {
      throw e;
    } catch (Throwable e) {
      RxErrors.throwIfFatal(e);
      NullPointerException npe = new NullPointerException("subscribeActual failed");
      npe.initCause(e);
      throw npe;
    }
  }
}
