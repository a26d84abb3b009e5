/*
 * Abstract Publisher base whose compose lets a Transformer rebuild the whole stream and wraps the
 * Publisher it returns as a Flowable.
 */
package app.reactive;

import androidx.annotation.NonNull;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

public abstract class Flowable<T> implements Publisher<T> {
  /**
   * Hands this whole Flowable to the transformer and returns what it makes, as a Flowable.
   */
  @NonNull
  public final <R> Flowable<R> compose(@NonNull Transformer<T, R> composer) {
    Publisher<R> publisher = composer.apply(this);
    // composer.apply has already run once; each later subscribe is only forwarded to its
    // Publisher.
    return new Flowable<R>() {
      @Override
      public void subscribe(Subscriber<? super R> subscriber) {
        publisher.subscribe(subscriber);
      }
    };
  }
}
