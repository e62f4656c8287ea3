// Stand-in for the remote config host: a small HTTP server on 127.0.0.1 that serves the ad and push
// configuration as JSON with the Mundahasta_* keys that Nidhirupa_Splash reads (made-up ids).
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class ConfigServer {
    public static final String CONFIG = "{\n"
            + "  \"Mundahasta_Admobtrue\": \"true\",\n"
            + "  \"Mundahasta_Facebook_Appid\": \"100000000000001\",\n"
            + "  \"Mundahasta_Facebook_banner\": \"100000000000001_200000000000002\",\n"
            + "  \"Mundahasta_Facebook_full\": \"100000000000001_300000000000003\",\n"
            + "  \"Mundahasta_Admob_Appid\": \"ca-app-pub-0000000000000000~1111111111\",\n"
            + "  \"Mundahasta_Admob_Banner\": \"ca-app-pub-0000000000000000/2222222222\",\n"
            + "  \"Mundahasta_Admob_Full\": \"ca-app-pub-0000000000000000/3333333333\",\n"
            + "  \"Mundahasta_Project_Number\": \"123456789012\",\n"
            + "  \"Mundahasta_Os_Id\": \"00000000-0000-0000-0000-000000000001\"\n"
            + "}\n";

    private final HttpServer server;

    /** Serves body at /config on a free loopback port until stop. */
    public ConfigServer(final String body) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/config", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/config";
    }

    /** The URL as AppConfig.encodedConfigUrl holds it: Base64 text. */
    public String encodedUrl() {
        return Base64.getEncoder().encodeToString(url().getBytes(StandardCharsets.UTF_8));
    }

    public void stop() {
        server.stop(0);
    }
}
