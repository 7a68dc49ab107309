// Stand-in for the app's download server (ChangeConstants.SERVER_URL, http://files.example/), which
// can't be had: own code on the JDK's com.sun.net.httpserver. It serves the files under a folder by
// their path, also when reached as an HTTP proxy (a request line with the absolute URL), so
// -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT sends the app's unchanged URLs here.
// Start: mvn -q compile exec:java -Dexec.mainClass=fileserver.FileServer -Dexec.args="DIR PORT"
package fileserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class FileServer {

    /** Serves DIR on the loopback PORT (0: a free one) until stopped. */
    public static HttpServer start(File dir, int port) throws Exception {
        final File root = dir.getCanonicalFile();
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            // The path alone, whether the request line held "/a/b.zip" or "http://host/a/b.zip".
            File file = new File(root, exchange.getRequestURI().getPath()).getCanonicalFile();
            if (!file.isFile() || !file.getPath().startsWith(root.getPath() + File.separator)) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, file.length());
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(file.toPath(), out);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws Exception {
        HttpServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " on 127.0.0.1:" + server.getAddress().getPort());
        Thread.currentThread().join();
    }
}
