/*
 * Reactive Streams Subscriber whose onSubscribe override only adds a non-null annotation to the
 * subscription parameter.
 */
package app.reactive;

import androidx.annotation.NonNull;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public interface ConsumerObserver<T> extends Subscriber<T> {
  @Override
  void onSubscribe(@NonNull Subscription subscription);
}
