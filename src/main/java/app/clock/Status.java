/*
 * Two-valued status with the constants OK and KO, in that ordinal order.
 */
package app.clock;

public enum Status {
  OK,
  KO
}
