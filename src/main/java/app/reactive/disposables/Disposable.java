/*
 * A handle with a single call that stops or releases its work.
 */
package app.reactive.disposables;

public interface Disposable {
  void dispose();
}
