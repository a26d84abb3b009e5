/*
 * A function that turns a Flowable of one element type into a Publisher of another element type.
 */
package app.reactive;

import androidx.annotation.NonNull;

import org.reactivestreams.Publisher;

public interface Transformer<Upstream, Downstream> {
  @NonNull
  Publisher<Downstream> apply(@NonNull Flowable<Upstream> upstream);
}
