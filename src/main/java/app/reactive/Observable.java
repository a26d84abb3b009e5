/*
 * Base class for push sources. Callers use subscribe, which delegates to the subclass's
 * subscribeActual and normalises any failures it throws.
 */
package app.reactive;

import androidx.annotation.NonNull;

import app.common.errors.RxErrors;
import app.reactive.internal.converters.FlowableConverter;

public abstract class Observable<T> {
  public abstract void subscribeActual(@NonNull Observer<? super T> observer);

  public final void subscribe(@NonNull Observer<? super T> observer) {
    try {
      subscribeActual(observer);
    } catch (NullPointerException e) {
      throw e;
    } catch (Throwable e) {
      RxErrors.throwIfFatal(e);
      NullPointerException npe = new NullPointerException("subscribeActual failed");
      npe.initCause(e);
      throw npe;
    }
  }

  @NonNull
  public final Flowable<T> toFlowable() {
    // This works only when the concrete subclass also implements FlowableConverter; otherwise the
    // cast throws ClassCastException.
    return ((FlowableConverter<T>) this).asFlowable();
  }
}
