/*
 * Observable that gives each observer a no-op Disposable and then the value, with no error or
 * other signal.
 */
package app.reactive.internal.operators.observable;

import app.reactive.Observable;
import app.reactive.Observer;

public final class ObservableJust<T> extends Observable<T> {
  private final T value;

  public ObservableJust(T value) {
    this.value = value;
  }

  @Override
  public void subscribeActual(Observer<? super T> observer) {
    // The value goes out at once, so there is nothing left to dispose.
    observer.onSubscribe(() -> { });
    observer.onNext(value);
  }
}
