/*
 * Flowable of one value: each subscriber gets its own Subscription, and the first positive request
 * emits the value and then completes.
 */
package app.reactive.internal.operators.flowable;

import app.reactive.Flowable;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Emits one value on the first request, then completes.
 */
public final class FlowableJust<T> extends Flowable<T> {
  private final T value;

  public FlowableJust(T value) {
    this.value = value;
  }

  @Override
  public void subscribe(Subscriber<? super T> subscriber) {
    subscriber.onSubscribe(new Subscription() {
      private boolean requested;
      private boolean cancelled;

      @Override
      public void request(long n) {
        // Non-positive requests, repeat requests and requests after cancel do nothing.
        if (n > 0 && !requested && !cancelled) {
          requested = true;
          subscriber.onNext(value);
          // onNext may cancel, as FlowableElementAt does; onComplete is then skipped.
          if (!cancelled) {
            subscriber.onComplete();
          }
        }
      }

      @Override
      public void cancel() {
        cancelled = true;
      }
    });
  }
}
