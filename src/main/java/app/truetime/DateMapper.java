/*
 * Stores each NTP answer on the client as trustedAnswer, then returns TrueTime.now(), which reads
 * the answer from NtpClient.instance.
 */
package app.truetime;

import app.reactive.functions.Function;

import java.util.Date;

/**
 * Keeps the NTP answer as the trusted time and returns that time now.
 */
public final class DateMapper implements Function<long[], Date> {
  private final NtpClient client;

  public DateMapper(NtpClient client) {
    this.client = client;
  }

  @Override
  public Date apply(long[] answer) {
    client.trustedAnswer = answer;
    return TrueTime.now();
  }
}
