// Stand-in for the house-ad server that AdLoadTask asks (a server that can't be had here): on this
// machine it serves the promo JSON and its icon from the files beside this one. stubs/hosts, given to
// the JVM as jdk.net.hosts.file, points ads.example at it.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

public class HouseAdServer {

    public static HttpServer start() throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        serve(server, "/inzynierka/ads/dialog.php", "dialog.json", "application/json");
        serve(server, "/inzynierka/ads/icon.png", "icon.png", "application/octet-stream");
        server.start();
        return server;
    }

    private static void serve(HttpServer server, String path, final String file, final String type) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = Files.readAllBytes(Paths.get("stubs", "adserver", file));
                exchange.getResponseHeaders().set("Content-Type", type);
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
    }
}
