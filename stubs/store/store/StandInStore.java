// Stand-in for the app store's web server: serves app details pages and version look-ups on 127.0.0.1.
package store;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Serves, from a data file of lines {@code package<TAB>version[<TAB>details-page version]}:
 * {@code /store/apps/details?id=PKG} (HTML with the "Current Version" block) and
 * {@code /store/apps/version?id=PKG} (JSON); 404 for unknown packages.
 * Run: {@code java stubs/store/store/StandInStore.java PORT DATAFILE}.
 */
public class StandInStore {

    private final HttpServer server;

    private StandInStore(HttpServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws IOException {
        StandInStore store = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("Store stand-in at " + store.getUrl());
    }

    /** Port 0 takes any free port. */
    public static StandInStore start(int port, String dataFile) throws IOException {
        Map<String, String[]> versions = new HashMap<>();
        for (String line : Files.readAllLines(Paths.get(dataFile))) {
            String[] cols = line.split("\t");
            if (!line.startsWith("#") && cols.length >= 2) {
                versions.put(cols[0], new String[] {cols[1], cols.length > 2 ? cols[2] : cols[1]});
            }
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/store/apps/details", exchange -> {
            String[] v = versions.get(id(exchange));
            reply(exchange, v == null ? null : "<html><body><div>Current Version</div><span>"
                    + v[1] + "</span></body></html>", "text/html");
        });
        server.createContext("/store/apps/version", exchange -> {
            String pkg = id(exchange);
            String[] v = versions.get(pkg);
            reply(exchange, v == null ? null : "[{\"packageName\":\"" + pkg + "\",\"version\":\""
                    + v[0] + "\"}]", "application/json");
        });
        server.start();
        return new StandInStore(server);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String id(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery();
        // Only a query that is exactly id=PKG is read, so id=PKG&hl=en yields the id PKG&hl=en,
        // which matches no data line and gets a 404, whereas the real store's details page also
        // accepts further query parameters.
        return query != null && query.startsWith("id=") ? query.substring(3) : null;
    }

    private static void reply(HttpExchange exchange, String body, String type) throws IOException {
        byte[] bytes = (body == null ? "Not found" : body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
