// Stand-in for BMKG's feed servers (data.bmkg.go.id, datadisplay.bmkg.go.id, www.bmkg.go.id) and
// the app's notif.php server, which can't be had here. Started by surefire as a run listener, it
// serves the files under the folder that the system property "feeds.dir" names (default
// stubs/data) by request host and path, e.g. <folder>/data.bmkg.go.id/autogempa.xml; a path that
// ends in "/" serves its index.html; a missing file is a 404. http on port 80, https on 443 with
// the self-signed certificate that the build makes (javax.net.ssl.trustStore).
package bmkg;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;
import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class FeedServer extends RunListener implements HttpHandler {

    @Override
    public void testRunStarted(Description description) throws Exception {
        HttpServer http = HttpServer.create(new InetSocketAddress(80), 0);
        http.createContext("/", this);
        http.start();

        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keys.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509", "SunJSSE");
        kmf.init(keys, password);
        // Robolectric installs Conscrypt as the first security provider, under which the JDK's
        // own TLS server fails; Conscrypt's works.
        SSLContext tls = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this);
        https.start();
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String host = exchange.getRequestHeaders().getFirst("Host").replaceFirst(":\\d+$", "");
        String path = exchange.getRequestURI().getPath();
        File file = new File(new File(System.getProperty("feeds.dir", "stubs/data"), host),
                path.endsWith("/") ? path + "index.html" : path);
        byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : "Not Found".getBytes("UTF-8");
        String type = URLConnection.guessContentTypeFromName(file.getName());
        exchange.getResponseHeaders().set("Content-Type", (type == null ? "text/plain" : type) + "; charset=UTF-8");
        exchange.sendResponseHeaders(file.isFile() ? 200 : 404, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
