/*
 * Stateless error sink that prints the stack trace of each Throwable it receives to standard
 * error, shared through one instance.
 */
package app.clock;

import app.reactive.functions.Consumer;

public final class ErrorLogger implements Consumer<Throwable> {
  public static final ErrorLogger instance = new ErrorLogger();

  @Override
  public final void accept(Throwable throwable) {
    throwable.printStackTrace();
  }
}
