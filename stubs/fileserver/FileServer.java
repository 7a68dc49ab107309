// Stand-in for the app's download server (ChangeConstants.SERVER_URL, https://files.example/), which
// can't be had: own code on the JDK's com.sun.net.httpserver. It serves the files under a folder by
// their path over HTTPS, with a certificate for files.example that the JDK's keytool makes at start,
// behind an HTTPS proxy (CONNECT) on loopback, so -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=PORT
// sends the app's unchanged URLs here. Clients trust it through trust(), or with
// -Djavax.net.ssl.trustStore=KEYSTORE -Djavax.net.ssl.trustStorePassword=changeit.
// Start: mvn -q compile exec:java -Dexec.mainClass=fileserver.FileServer -Dexec.args="DIR PORT"
package fileserver;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

public class FileServer {
    public static final String HOST = "files.example";
    private static final String PASSWORD = "changeit";

    /** The server's key and certificate (PKCS12, password "changeit"). */
    public final File keyStore;
    private final KeyStore keys;
    private final HttpsServer https;
    private final ServerSocket proxy;

    private FileServer(File dir, int port) throws Exception {
        final File root = dir.getCanonicalFile();
        keyStore = File.createTempFile("fileserver", ".p12");
        keyStore.delete();
        keyStore.deleteOnExit();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-alias", HOST, "-keyalg", "EC", "-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-validity", "2",
                "-storetype", "PKCS12", "-keystore", keyStore.getPath(), "-storepass", PASSWORD)
                .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
        if (keytool.waitFor() != 0) throw new IOException("keytool failed");
        keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keyStore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);

        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", exchange -> {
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
        https.start();

        proxy = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!proxy.isClosed()) {
                try {
                    final Socket client = proxy.accept();
                    daemon(() -> tunnel(client));
                } catch (IOException e) {
                    // closed by stop()
                }
            }
        });
    }

    /** Serves DIR over HTTPS behind a CONNECT proxy on the loopback PORT (0: a free one) until stopped. */
    public static FileServer start(File dir, int port) throws Exception {
        return new FileServer(dir, port);
    }

    /** The proxy's port. */
    public int getPort() {
        return proxy.getLocalPort();
    }

    /** A TLS context that trusts this server's certificate. */
    public SSLContext trust() throws Exception {
        TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagers.init(keys);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trustManagers.getTrustManagers(), null);
        return context;
    }

    public void stop() {
        try {
            proxy.close();
        } catch (IOException ignored) {
        }
        https.stop(0);
    }

    /** Answers a CONNECT to any host with a tunnel to the HTTPS server; anything else with 405. */
    private void tunnel(Socket client) {
        try (Socket c = client) {
            InputStream in = client.getInputStream();
            StringBuilder head = new StringBuilder();
            int b;
            while (head.indexOf("\r\n\r\n") < 0 && (b = in.read()) != -1) head.append((char) b);
            OutputStream out = client.getOutputStream();
            if (!head.toString().startsWith("CONNECT ")) {
                out.write("HTTP/1.1 405 Method Not Allowed\r\nContent-Length: 0\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                return;
            }
            final Socket server = new Socket(InetAddress.getLoopbackAddress(), https.getAddress().getPort());
            out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
            out.flush();
            daemon(() -> copy(server, client));
            copy(client, server);
        } catch (IOException ignored) {
        }
    }

    /** Copies until either side ends, then closes both. */
    private static void copy(Socket from, Socket to) {
        try (Socket a = from; Socket b = to) {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException ignored) {
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "fileserver");
        thread.setDaemon(true);
        thread.start();
    }

    public static void main(String[] args) throws Exception {
        FileServer server = start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("Serving " + args[0] + " as https://" + HOST + "/ through the proxy 127.0.0.1:"
                + server.getPort() + "; trust store " + server.keyStore + " (password " + PASSWORD + ")");
        Thread.currentThread().join();
    }
}
