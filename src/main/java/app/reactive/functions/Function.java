/*
 * A one-method mapping from an input value to a result.
 */
package app.reactive.functions;

public interface Function<T, R> {
  R apply(T t);
}
