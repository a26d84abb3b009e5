/*
 * Rethrows the Throwable when it is a VirtualMachineError, ThreadDeath or LinkageError, and
 * returns normally for every other kind.
 */
package app.common.errors;

/**
 * Errors that no operator may swallow: the JVM can't go on safely after them.
 */
public final class RxErrors {
  private RxErrors() {
  }

  /**
   * Called first in a catch block, as ObservableMap does, so only non-fatal errors go on to
   * onError.
   */
  public static void throwIfFatal(Throwable t) {
    if (t instanceof VirtualMachineError) {
      throw (VirtualMachineError) t;
    } else if (t instanceof ThreadDeath) {
      throw (ThreadDeath) t;
    } else if (t instanceof LinkageError) {
      throw (LinkageError) t;
    }
  }
}
