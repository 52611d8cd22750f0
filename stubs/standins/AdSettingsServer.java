// Stand-in for the ad-settings service at http://ads.example/adservice/get_aabna_papa.php: a small
// HTTP server on this machine's port 80 that answers with the JSON of a file, by default
// stubs/ad-settings.json (the system property adsettings.answer names another), and serves the
// promoted apps' icons that the answer names from stubs/icons/. The hosts file stubs/hosts, given
// to Java as jdk.net.hosts.file, points ads.example here.
package standins;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class AdSettingsServer {
    public static final String ANSWER = "adsettings.answer";

    /** Starts the server unless this JVM runs it already. */
    public static synchronized void start() throws IOException {
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/adservice/get_aabna_papa.php", exchange -> {
            byte[] body = Files.readAllBytes(Paths.get(System.getProperty(ANSWER, "stubs/ad-settings.json")));
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/icons/", exchange -> {
            Path icon = Paths.get("stubs/icons").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
            if (!Files.isRegularFile(icon)) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, Files.size(icon));
            Files.copy(icon, exchange.getResponseBody());
            exchange.close();
        });
        server.start();
    }
}
