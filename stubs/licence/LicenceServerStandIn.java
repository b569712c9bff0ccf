// Stand-in for the streaming library's backend, a licence server that decides whether a customer key may
// use the service. It answers the availability-zone request (POST <backend>/router/az) with this
// machine's one zone and refuses every other request, activation included, with 403, always.
// Start it with: java -cp target/classes licence.LicenceServerStandIn [port, 8090 by default]
package licence;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class LicenceServerStandIn implements AutoCloseable {
    private final HttpServer server;

    public LicenceServerStandIn(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                while (in.read() != -1) { }
            }
            boolean zone = exchange.getRequestURI().getPath().endsWith("/router/az");
            byte[] body = (zone ? "{\"path\":\"local\"}" : "{\"error\":\"Access denied\"}").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(zone ? 200 : 403, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8090;
        new LicenceServerStandIn(port);
        System.out.println("Licence server stand-in on http://localhost:" + port + "/");
    }
}
