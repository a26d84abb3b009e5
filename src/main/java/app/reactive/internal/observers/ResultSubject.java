/*
 * Observer that passes values and errors to two Consumers and ignores its Disposable.
 */
package app.reactive.internal.observers;

import app.reactive.Observer;
import app.reactive.disposables.Disposable;
import app.reactive.functions.Consumer;

/**
 * Hands the value to one consumer and the error to the other.
 */
public final class ResultSubject<T> implements Observer<T> {
  private final Consumer<? super T> onSuccess;
  private final Consumer<? super Throwable> onError;

  public ResultSubject(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
    this.onSuccess = onSuccess;
    this.onError = onError;
  }

  @Override
  public void onSubscribe(Disposable d) {
    // Nothing here ends the subscription early, so the Disposable is not kept.
  }

  @Override
  public void onNext(T t) {
    // Runs for every value, so one instance reused across subscriptions records them all in order,
    // errors included, as ReactiveRulesTest does.
    onSuccess.accept(t);
  }

  @Override
  public void onError(Throwable e) {
    onError.accept(e);
  }
}
