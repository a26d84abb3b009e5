/*
 * Seven weekday constants starting on Monday, so Mon has ordinal 0 and Sun has ordinal 6.
 */
package app.clock;

public enum WeekDay {
  Mon,
  Tue,
  Wed,
  Thu,
  Fri,
  Sat,
  Sun
}
