/*
 * Observable operator that passes the subscription and errors straight through and replaces each
 * value with the mapper's result.
 */
package app.reactive.internal.operators.observable;

import app.common.errors.RxErrors;
import app.reactive.Observable;
import app.reactive.Observer;
import app.reactive.disposables.Disposable;
import app.reactive.functions.Function;

import java.util.Objects;

/**
 * Emits the mapper's result for each value; a failing mapper becomes onError.
 */
public final class ObservableMap<T, U> extends Observable<U> {
  private final Observable<T> source;
  private final Function<? super T, ? extends U> mapper;

  public ObservableMap(Observable<T> source, Function<? super T, ? extends U> mapper) {
    this.source = source;
    this.mapper = mapper;
  }

  @Override
  public void subscribeActual(Observer<? super U> observer) {
    source.subscribe(new Observer<T>() {
      @Override
      public void onSubscribe(Disposable d) {
        observer.onSubscribe(d);
      }

      @Override
      public void onNext(T t) {
        U value;
        try {
          // A null result becomes a NullPointerException and goes to onError like any other mapper
          // failure.
          value = Objects.requireNonNull(mapper.apply(t), "The mapper returned a null value");
        } catch (Throwable e) {
          // Fatal errors are rethrown here instead of being delivered.
          RxErrors.throwIfFatal(e);
          observer.onError(e);
          return;
        }
        // This call sits outside the try, so an exception thrown by the downstream onNext is not
        // reported as a mapper failure.
        observer.onNext(value);
      }

      @Override
      public void onError(Throwable e) {
        observer.onError(e);
      }
    });
  }
}
