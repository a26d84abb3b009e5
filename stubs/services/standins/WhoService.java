// Small working replacement for the WHO's GHO OData service, which can't be had here. GET
// /api/WHOSIS_000001?$filter=SPATIALDIM eq 'XXX' and DIM1 eq 'YYY' answers {"value": [...]}: the
// rows of stubs/who-data.csv for that country and sex, oldest first.
package standins;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class WhoService implements Closeable {
  private static final Pattern FILTER =
      Pattern.compile("\\$filter=SPATIALDIM eq '(\\w+)' and DIM1 eq '(\\w+)'");

  private final HttpServer server;
  private final List<String[]> rows = new ArrayList<>();

  public WhoService(int port) throws IOException {
    List<String> lines = Files.readAllLines(Paths.get("stubs/who-data.csv"));
    for (String line : lines.subList(1, lines.size())) {
      rows.add(line.split(","));
    }
    rows.sort(Comparator.comparingInt(row -> Integer.parseInt(row[2])));
    server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/api/WHOSIS_000001", this::answer);
    server.start();
  }

  private void answer(HttpExchange exchange) throws IOException {
    String query = exchange.getRequestURI().getQuery();
    Matcher filter = FILTER.matcher(query == null ? "" : query);
    // Only a query that is exactly this one filter matches, so any other OData option such as
    // $select gives 400 here, unlike the real GHO service.
    if (!filter.matches()) {
      Responses.send(exchange, 400, "{\"error\":{\"message\":\"Unsupported filter\"}}");
      return;
    }
    JSONArray value = new JSONArray();
    try {
      for (String[] row : rows) {
        if (row[0].equals(filter.group(1)) && row[1].equals(filter.group(2))) {
          // Each row carries only these five fields, fewer than real GHO rows.
          value.put(new JSONObject().put("SpatialDim", row[0]).put("Dim1", row[1])
              .put("TimeDim", Integer.parseInt(row[2])).put("Value", Double.parseDouble(row[3]))
              .put("Date", row[4]));
        }
      }
      Responses.send(exchange, 200, new JSONObject().put("value", value).toString());
    } catch (JSONException e) {
      throw new IOException(e);
    }
  }

  @Override
  public void close() {
    server.stop(0);
  }
}
