/*
 * Push-side contract that emits values, completes, or attempts an error and reports a boolean
 * result.
 */
package app.reactive;

import androidx.annotation.NonNull;

public interface Emitter<T> {
  void onNext(@NonNull T value);

  void onComplete();

  boolean tryOnError(@NonNull Throwable error);
}
