/*
 * Transformer that resolves each host name through the client and emits all of its addresses.
 */
package app.truetime;

import app.reactive.Flowable;
import app.reactive.Transformer;

import java.net.InetAddress;
import java.util.Arrays;

import org.reactivestreams.Publisher;

/**
 * Emits each address of each host name.
 */
public final class HostResolveTransformer implements Transformer<String, InetAddress> {
  private final NtpClient client;

  public HostResolveTransformer(NtpClient client) {
    this.client = client;
  }

  @Override
  public Publisher<InetAddress> apply(Flowable<String> upstream) {
    // Each downstream gets a fresh upstream subscription; an UnknownHostException reaches it as
    // onError and cancels the host names.
    return downstream -> upstream.subscribe(
        new ExpandingSubscriber<String, InetAddress>(downstream) {
          @Override
          Iterable<InetAddress> expand(String host) throws Exception {
            return Arrays.asList(client.resolve(host));
          }
        });
  }
}
