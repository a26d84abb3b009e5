/*
 * Callback contract for consumers: they receive a Disposable first, then values or an error. There
 * is no completion callback.
 */
package app.reactive;

import androidx.annotation.NonNull;

import app.reactive.disposables.Disposable;

public interface Observer<T> {
  void onSubscribe(@NonNull Disposable d);

  void onNext(@NonNull T t);

  void onError(@NonNull Throwable e);
}
