/*
 * A callback that takes one value and returns nothing.
 */
package app.reactive.functions;

public interface Consumer<T> {
  void accept(T t);
}
