// Host stand-in for the web servers the app calls, which can't be had here: the image archive and
// its images (http://cn.bing.com/) and the speed-test file (https://dl.google.com/...). One small
// server on 127.0.0.1 ports 80 and 443; the JVM setting jdk.net.hosts.file (stubs/hosts) points
// those host names here and javax.net.ssl.trustStore trusts its certificate (made by the build).
package standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StandInServer {
    /** Speed-test stream: CHUNK bytes every TICK_MS, so about 2 Mbps, for at most SECONDS. */
    static final int CHUNK = 128 * 1024, TICK_MS = 500, SECONDS = 30;
    private static HttpServer http, https;

    private StandInServer() {
    }

    /** Starts the server once per JVM; a server already listening on the ports is kept. */
    public static synchronized void start() throws Exception {
        if (http != null) return;
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            http.createContext("/HPImageArchive.aspx", StandInServer::archive);
            http.createContext("/th", StandInServer::image);
            http.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
            http.start();
            HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https = server;
            server.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
            https.createContext("/", StandInServer::speedTestFile);
            https.setExecutor(Executors.newCachedThreadPool(StandInServer::daemon));
            https.start();
        } catch (BindException alreadyRunning) {
            // another class loader of this JVM started it
        }
    }

    /** The servers go down: requests fail until start() is called again. */
    public static synchronized void stop() {
        if (http != null) http.stop(0);
        if (https != null) https.stop(0);
        http = https = null;
    }

    private static Thread daemon(Runnable r) {
        Thread t = new Thread(r, "stand-in-server");
        t.setDaemon(true);
        return t;
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "standin".toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("standin.keystore", "target/standin.p12"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance("SunX509");
        kmf.init(keyStore, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    /** HPImageArchive.aspx?format=js&n=1&idx=N: the N-th wallpaper of stubs/wallpapers.tsv, none past them. */
    private static void archive(HttpExchange exchange) throws IOException {
        Matcher idx = Pattern.compile("idx=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
        List<String> lines = Files.readAllLines(Paths.get("stubs/wallpapers.tsv"), StandardCharsets.UTF_8);
        List<Map<String, String>> images = new ArrayList<>();
        // Only idx is read; n and format are ignored, so unlike Bing at most one image comes back,
        // and none past the last line.
        int n = idx.find() ? Integer.parseInt(idx.group(1)) : 0;
        if (n < lines.size()) {
            String[] f = lines.get(n).split("\t");
            Map<String, String> image = new LinkedHashMap<>();
            image.put("startdate", f[0]);
            image.put("fullstartdate", f[0] + "1600");
            image.put("enddate", f[0]);
            image.put("url", "th?id=" + f[1] + "_1920x1080.jpg&idx=" + n);
            image.put("urlbase", "/th?id=" + f[1]);
            image.put("copyright", f[3]);
            image.put("copyrightlink", "");
            image.put("title", f[2]);
            images.add(image);
        }
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("images", images);
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** A plain image in a colour of its own for each idx. */
    private static void image(HttpExchange exchange) throws IOException {
        Matcher idx = Pattern.compile("idx=(\\d+)").matcher(String.valueOf(exchange.getRequestURI().getQuery()));
        int n = idx.find() ? Integer.parseInt(idx.group(1)) : 0;
        // Whatever id the URL names, this is a 192x108 PNG of one colour, where Bing sends the
        // named JPEG.
        BufferedImage image = new BufferedImage(192, 108, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB(n / 8f, 0.6f, 0.8f);
        for (int y = 0; y < image.getHeight(); y++)
            for (int x = 0; x < image.getWidth(); x++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        send(exchange, "image/png", png.toByteArray());
    }

    /** The speed-test file, streamed at a steady bounded rate until the client stops reading. */
    private static void speedTestFile(HttpExchange exchange) throws IOException {
        // 128 KiB × (1000 / 500) × 30 = 7,864,320 bytes of zeros, throttled to 128 KiB per 500 ms,
        // which the real server doesn't do.
        long length = (long) CHUNK * (1000 / TICK_MS) * SECONDS;
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, length);
        byte[] chunk = new byte[CHUNK];
        try (OutputStream out = exchange.getResponseBody()) {
            for (long sent = 0; sent < length; sent += CHUNK) {
                out.write(chunk);
                out.flush();
                Thread.sleep(TICK_MS);
            }
        } catch (IOException | InterruptedException stopped) {
            // the client cancelled
        }
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
