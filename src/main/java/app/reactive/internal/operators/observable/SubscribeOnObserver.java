/*
 * Observer that is also the Runnable handed to a worker. Running it subscribes it to the source on
 * that thread. Values and errors go straight downstream, and dispose ends both the source
 * subscription and the pending task.
 */
package app.reactive.internal.operators.observable;

import app.reactive.Observable;
import app.reactive.Observer;
import app.reactive.disposables.Disposable;
import app.reactive.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Subscribes to the source when run, on whichever thread runs it, and relays to downstream.
 * {@code task} holds the scheduled run, so that dispose() cancels it as well.
 */
public final class SubscribeOnObserver<T> implements Observer<T>, Disposable, Runnable {
  /**
   * Public so the scheduling side can store the worker's Disposable here.
   */
  public final AtomicReference<Disposable> task = new AtomicReference<>();
  private final AtomicReference<Disposable> upstream = new AtomicReference<>();
  private final Observer<? super T> downstream;
  private final Observable<T> source;

  public SubscribeOnObserver(Observer<? super T> downstream, Observable<T> source) {
    this.downstream = downstream;
    this.source = source;
  }

  @Override
  public void run() {
    source.subscribe(this);
  }

  @Override
  public void onSubscribe(Disposable d) {
    // Only the first Disposable is kept. A later one is disposed at once, and so is one that
    // arrives after dispose has stored DISPOSED.
    if (!upstream.compareAndSet(null, d)) {
      d.dispose();
    }
  }

  @Override
  public void onNext(T t) {
    downstream.onNext(t);
  }

  @Override
  public void onError(Throwable e) {
    downstream.onError(e);
  }

  @Override
  public void dispose() {
    // DisposableHelper.dispose makes both steps harmless to repeat.
    DisposableHelper.dispose(upstream);
    DisposableHelper.dispose(task);
  }
}
