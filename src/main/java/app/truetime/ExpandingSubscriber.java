/*
 * Base Subscriber that flat-maps each source value through expand. It is also the Subscription
 * given downstream, so requests and cancellation go straight to the source.
 */
package app.truetime;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Emits every item that a value expands to, until downstream cancels; a failing expansion ends
 * the stream with its error.
 */
abstract class ExpandingSubscriber<T, R> implements Subscriber<T>, Subscription {
  private final Subscriber<? super R> downstream;
  private Subscription upstream;
  private volatile boolean cancelled;

  ExpandingSubscriber(Subscriber<? super R> downstream) {
    this.downstream = downstream;
  }

  abstract Iterable<R> expand(T value) throws Exception;

  @Override
  public void onSubscribe(Subscription s) {
    upstream = s;
    downstream.onSubscribe(this);
  }

  @Override
  public void onNext(T value) {
    try {
      // Checked before each item, so a cancel during emission drops the remaining items.
      for (R item : expand(value)) {
        if (cancelled) {
          return;
        }
        downstream.onNext(item);
      }
    } catch (Exception e) {
      // The source is cancelled before the error goes down, so no more values follow it.
      cancel();
      downstream.onError(e);
    }
  }

  @Override
  public void onError(Throwable t) {
    downstream.onError(t);
  }

  @Override
  public void onComplete() {
    downstream.onComplete();
  }

  @Override
  public void request(long n) {
    // Demand counts source values, not items, and one value may yield several items.
    upstream.request(n);
  }

  @Override
  public void cancel() {
    cancelled = true;
    upstream.cancel();
  }
}
