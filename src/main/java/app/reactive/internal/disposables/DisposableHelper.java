/*
 * Gives a marker value for disposed AtomicReference fields and a static dispose that swaps the
 * marker in.
 */
package app.reactive.internal.disposables;

import app.reactive.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public enum DisposableHelper implements Disposable {
  /**
   * Marks a field whose Disposable was disposed; anything set there later is disposed at once.
   */
  DISPOSED;

  @Override
  public void dispose() {
  }

  public static void dispose(AtomicReference<Disposable> field) {
    // With getAndSet, only the first call gets the real Disposable, so repeat calls do nothing.
    Disposable current = field.getAndSet(DISPOSED);
    if (current != null && current != DISPOSED) {
      current.dispose();
    }
  }
}
