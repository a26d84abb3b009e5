/*
 * Transformer that sends one SNTP request per address and emits its {time, ticks} answer.
 */
package app.truetime;

import app.reactive.Flowable;
import app.reactive.Transformer;

import java.net.InetAddress;
import java.util.Collections;

import org.reactivestreams.Publisher;

/**
 * Asks each address for the time and emits its answer.
 */
public final class NtpQueryTransformer implements Transformer<InetAddress, long[]> {
  private final NtpClient client;

  public NtpQueryTransformer(NtpClient client) {
    this.client = client;
  }

  @Override
  public Publisher<long[]> apply(Flowable<InetAddress> upstream) {
    return downstream -> upstream.subscribe(
        new ExpandingSubscriber<InetAddress, long[]>(downstream) {
          @Override
          Iterable<long[]> expand(InetAddress address) throws Exception {
            // requestTime blocks the onNext thread for up to its timeout. An IOException cancels
            // the address stream, so later addresses are not tried.
            return Collections.singletonList(client.requestTime(address));
          }
        });
  }
}
