/*
 * Turns a Flowable into an Observable of one element chosen by position. The inner Subscriber
 * requests everything, counts values up to the index and sets done, so the observer gets at most
 * one result: the element, the default, the source's error or NoSuchElementException.
 */
package app.reactive.internal.operators.flowable;

import app.reactive.Flowable;
import app.reactive.Observable;
import app.reactive.Observer;

import java.util.NoSuchElementException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

/**
 * Emits the element at the index and cancels the source; when the source ends sooner, emits the
 * default value, or NoSuchElementException where there is none.
 */
public final class FlowableElementAt<T> extends Observable<T> {
  private final Flowable<T> source;
  private final long index;
  private final T defaultValue;

  public FlowableElementAt(Flowable<T> source, long index, T defaultValue) {
    this.source = source;
    this.index = index;
    this.defaultValue = defaultValue;
  }

  @Override
  public void subscribeActual(Observer<? super T> observer) {
    source.subscribe(new Subscriber<T>() {
      private Subscription upstream;
      private long count;
      private boolean done;

      @Override
      public void onSubscribe(Subscription s) {
        upstream = s;
        // Disposing the Observable side cancels the Flowable subscription.
        observer.onSubscribe(s::cancel);
        s.request(Long.MAX_VALUE);
      }

      @Override
      public void onNext(T t) {
        // The post-increment compares the old count, so index 0 matches the first value. With
        // FlowableJust("a") and index 1, 0 == 1 fails, count becomes 1, and onComplete emits the
        // default.
        if (!done && count++ == index) {
          done = true;
          // Cancelling first stops the source; FlowableJust then skips its onComplete, and done
          // would ignore that onComplete anyway.
          upstream.cancel();
          observer.onNext(t);
        }
      }

      @Override
      public void onError(Throwable t) {
        if (!done) {
          done = true;
          observer.onError(t);
        }
      }

      @Override
      public void onComplete() {
        if (!done) {
          done = true;
          // A null default means there is none, so null is never emitted as a value.
          if (defaultValue != null) {
            observer.onNext(defaultValue);
          } else {
            observer.onError(new NoSuchElementException());
          }
        }
      }
    });
  }
}
