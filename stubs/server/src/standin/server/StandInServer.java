// Stand-in for the shop's PHP back end (stubs/): a small HTTP server on 127.0.0.1 that answers the
// app's requests from the seed data file, keeping what users do in memory.
//
// It reads requests straight from a ServerSocket rather than through com.sun.net.httpserver:
// the app asks for paths such as "//Pirani_Start_App.php", which the JDK server parses as a host
// name with an empty path and rejects with 404 before any handler runs.
package standin.server;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.imageio.ImageIO;

public final class StandInServer {

    private static final String[] PICTURE_FOLDERS = {"/galleryPics/", "/sellers/galleryPics/", "/sellers/Opitures/", "/Opitures/"};
    private static byte[] placeholder;

    private final ServerSocket socket;
    private final ExecutorService workers;
    private final Shop shop;

    private StandInServer(ServerSocket socket, Shop shop) {
        this.socket = socket;
        this.shop = shop;
        this.workers = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
    }

    /** Binds 127.0.0.1:port with fresh state loaded from the seed, and returns at once. */
    public static StandInServer start(int port) throws IOException {
        String seed = System.getProperty("standin.seed", "stubs/server/seed.json");
        Shop shop = Shop.load(Paths.get(seed));
        ServerSocket socket = new ServerSocket();
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port));
        StandInServer server = new StandInServer(socket, shop);
        server.workers.execute(server::acceptLoop);
        return server;
    }

    /** A copy of what the shop keeps now under a seed key (comments, forum, contact_messages, orders, wallet), for tests. */
    public List<Map<String, Object>> records(String key) {
        return shop.records(key);
    }

    /** Stops at once and frees the port. */
    public void stop() {
        try {
            socket.close();
        } catch (IOException ignored) {
        }
        workers.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        start(8080);
        System.out.println("Stand-in back end running on http://127.0.0.1:8080/ (seed: "
                + System.getProperty("standin.seed", "stubs/server/seed.json") + "); stop it with Ctrl-C");
        Thread.currentThread().join();
    }

    private void acceptLoop() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                workers.execute(() -> serve(client));
            } catch (IOException e) {
                // the socket was closed by stop()
            } catch (RuntimeException e) {
                // the pool was shut down by stop()
            }
        }
    }

    /** One request per connection: read it, answer it, close. */
    private void serve(Socket client) {
        try (Socket s = client) {
            s.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) return;
            String[] parts = requestLine.split(" ");
            if (parts.length < 2) return;
            String method = parts[0];
            String target = parts[1];

            Map<String, String> headers = new HashMap<>();
            for (String line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                int colon = line.indexOf(':');
                if (colon > 0) headers.put(line.substring(0, colon).trim().toLowerCase(), line.substring(colon + 1).trim());
            }
            int length = headers.containsKey("content-length") ? Integer.parseInt(headers.get("content-length")) : 0;
            if ("100-continue".equalsIgnoreCase(headers.get("expect"))) {
                out.write("HTTP/1.1 100 Continue\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                out.flush();
            }
            byte[] body = in.readNBytes(length);

            int q = target.indexOf('?');
            String path = (q < 0 ? target : target.substring(0, q)).replaceAll("/+", "/");
            Map<String, String> query = decodeForm(q < 0 ? "" : target.substring(q + 1));
            Map<String, String> form = decodeForm(new String(body, StandardCharsets.UTF_8));

            Shop.Reply reply;
            // Any path under one of the picture folders gets the same 64x64 solid PNG with status
            // 200, whatever file it names and whether or not such a file exists, where the shop's
            // real web server would send the stored picture, or a 404 for a missing one.
            if (isPicture(path)) {
                reply = new Shop.Reply(200, "image/png", placeholder());
            } else {
                reply = shop.handle(path, query, form);
            }
            String head = "HTTP/1.1 " + reply.status + (reply.status == 200 ? " OK" : " Not Found") + "\r\n"
                    + "Content-Type: " + reply.type + "\r\n"
                    + "Content-Length: " + reply.body.length + "\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.US_ASCII));
            if (!"HEAD".equals(method)) out.write(reply.body);
            out.flush();
        } catch (IOException | RuntimeException e) {
            System.out.println("stand-in: request failed: " + e);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.write(c);
        }
        if (c == -1 && line.size() == 0) return null;
        return line.toString(StandardCharsets.UTF_8);
    }

    private static Map<String, String> decodeForm(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return map;
    }

    private static boolean isPicture(String path) {
        for (String folder : PICTURE_FOLDERS) {
            if (path.startsWith(folder)) return true;
        }
        return false;
    }

    /** A plain solid square, made once. */
    private static synchronized byte[] placeholder() throws IOException {
        if (placeholder == null) {
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 64; y++) image.setRGB(x, y, 0x3F8EC9);
            }
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            placeholder = png.toByteArray();
        }
        return placeholder;
    }
}
