/* Stand-in for the app's ad-config server (stubs/, README): answers every GET on 127.0.0.1 with a JSON config and a status. */
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ConfigServer implements AutoCloseable {

    public final HttpServer server;
    public volatile String body;
    public volatile int status = 200;
    /** How long each answer waits, in ms: a slow server. */
    public volatile long delay;
    /** The path and query of the last request. */
    public volatile String lastRequest;

    public ConfigServer(String body) throws IOException {
        this.body = body;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            lastRequest = exchange.getRequestURI().toString();
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] bytes = this.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The config file kept beside this server (stubs/config.json). */
    public static String configFile() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/config.json")), StandardCharsets.UTF_8);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
