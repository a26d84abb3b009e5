// Stand-in for the cloud face detection service, which can't be had here. POST
// /face/v1.0/detect with {"url": ...} and the subscription key it was started with reads the
// picture at the URL and answers its faces, largest first, by a plain rule: the background is the
// top-left pixel's colour; a face is a 4-connected region of other colours at least 10x10 px; its
// age is the region's mean darkness scaled to 0..100; its gender is "male" where blue outweighs
// red, else "female".
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class FaceService implements Closeable {
  private static final int MIN_FACE_SIDE = 10;

  private final HttpServer server;
  private final String key;

  public FaceService(int port, String key) throws IOException {
    this.key = key;
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    // Only a JSON body with a url is read; the real detect also accepts the picture's bytes as an
    // octet stream.
    server.createContext("/face/v1.0/detect", this::detect);
    server.start();
  }

  private void detect(HttpExchange exchange) throws IOException {
    if (!key.equals(exchange.getRequestHeaders().getFirst("Ocp-Apim-Subscription-Key"))) {
      Responses.send(exchange, 401, error("Access denied due to invalid subscription key."));
      return;
    }
    BufferedImage picture;
    try {
      String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
      picture = ImageIO.read(new URL(new JSONObject(body).getString("url")));
    } catch (IOException | JSONException e) {
      picture = null;
    }
    if (picture == null) {
      Responses.send(exchange, 400, error("Image format is not supported or can't be read."));
      return;
    }
    Responses.send(exchange, 200, findFaces(picture).toString());
  }

  private static JSONArray findFaces(BufferedImage picture) {
    int width = picture.getWidth();
    int height = picture.getHeight();
    int background = picture.getRGB(0, 0);
    boolean[] seen = new boolean[width * height];
    List<long[]> regions = new ArrayList<>();
    for (int start = 0; start < seen.length; start++) {
      if (seen[start] || picture.getRGB(start % width, start / width) == background) {
        continue;
      }
      // {pixels, left, top, right, bottom, darkness (0..255 each), red, blue}
      long[] region = {0, width, height, -1, -1, 0, 0, 0};
      ArrayDeque<Integer> queue = new ArrayDeque<>();
      queue.add(start);
      seen[start] = true;
      while (!queue.isEmpty()) {
        int at = queue.poll();
        int x = at % width;
        int y = at / width;
        int rgb = picture.getRGB(x, y);
        int red = rgb >> 16 & 0xFF;
        int green = rgb >> 8 & 0xFF;
        int blue = rgb & 0xFF;
        region[0]++;
        region[1] = Math.min(region[1], x);
        region[2] = Math.min(region[2], y);
        region[3] = Math.max(region[3], x);
        region[4] = Math.max(region[4], y);
        region[5] += 255 - (red + green + blue) / 3;
        region[6] += red;
        region[7] += blue;
        int[][] neighbours = {{x - 1, y}, {x + 1, y}, {x, y - 1}, {x, y + 1}};
        for (int[] n : neighbours) {
          int next = n[1] * width + n[0];
          if (n[0] >= 0 && n[0] < width && n[1] >= 0 && n[1] < height && !seen[next]
              && picture.getRGB(n[0], n[1]) != background) {
            seen[next] = true;
            queue.add(next);
          }
        }
      }
      if (region[3] - region[1] + 1 >= MIN_FACE_SIDE
          && region[4] - region[2] + 1 >= MIN_FACE_SIDE) {
        regions.add(region);
      }
    }
    // Ranked by the region's pixel count, not by the area of the face rectangle, which is what the
    // real service ranks by.
    regions.sort((a, b) -> Long.compare(b[0], a[0]));
    JSONArray faces = new JSONArray();
    for (long[] region : regions) {
      faces.put(face(region));
    }
    return faces;
  }

  private static JSONObject face(long[] region) {
    try {
      // Age and gender are always returned; the real service returns attributes only when the
      // request asks for them.
      return new JSONObject()
          .put("faceId", UUID.randomUUID().toString())
          .put("faceRectangle", new JSONObject()
              .put("top", region[2])
              .put("left", region[1])
              .put("width", region[3] - region[1] + 1)
              .put("height", region[4] - region[2] + 1))
          .put("faceAttributes", new JSONObject()
              .put("age", Math.round(region[5] * 100.0 / (255.0 * region[0])))
              .put("gender", region[7] > region[6] ? "male" : "female"));
    } catch (JSONException e) {
      throw new IllegalStateException(e);
    }
  }

  private static String error(String message) {
    // The real error body also carries a code beside the message.
    return "{\"error\":{\"message\":" + JSONObject.quote(message) + "}}";
  }

  @Override
  public void close() {
    server.stop(0);
  }
}
