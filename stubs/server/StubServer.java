// Stand-in for the backend and OSS: GET /config/<name> answers stubs/server/<name>.json; PUT stores
// the body.
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;

public class StubServer {

    public static HttpServer start(int port, Path uploads) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path config = Path.of("stubs/server", path.replace("/config/", "") + ".json");
            byte[] body = {};
            int status = 200;
            // This stub stores every PUT body without checking authorization, unlike OSS, which
            // verifies the request signature before storing an object.
            if (exchange.getRequestMethod().equals("PUT")) {
                Path file = uploads.resolve(path.substring(1));
                Files.createDirectories(file.getParent());
                Files.write(file, exchange.getRequestBody().readAllBytes());
            } else if (Files.isRegularFile(config)) {
                body = Files.readAllBytes(config);
            } else {
                status = 404;
            }
            exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }
}
