// Stand-in for the app's content server, which can't be had here: a small HTTP server that issues
// keys and answers the four calls of ApiInterface from stubs/server/content.json. It serves each
// image that the data names ("img/<rrggbb>_<width>x<height>.png") as a PNG of that colour and size.
package contentserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class ContentServer {
    private static final Pattern IMAGE = Pattern.compile("/img/([0-9a-fA-F]{6})_(\\d+)x(\\d+)\\.png");

    private final HttpServer server;
    private final JsonObject data;
    private final Set<String> keys = ConcurrentHashMap.newKeySet();

    /**
     * Starts on port (0: a free one), with the data file read from the working directory.
     */
    public ContentServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/content.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Matcher image = IMAGE.matcher(path);
        if (image.matches()) {
            send(exchange, 200, "image/png", png(Integer.parseInt(image.group(1), 16),
                    Integer.parseInt(image.group(2)), Integer.parseInt(image.group(3))));
            return;
        }
        JsonObject body = new JsonObject();
        if (path.equals("/key")) {
            String key = UUID.randomUUID().toString();
            keys.add(key);
            body.addProperty("key", key);
        } else if (!keys.contains(query.get("key"))) {
            body.addProperty("error", "unknown key");
            sendJson(exchange, 401, body);
            return;
        } else if (path.equals("/poster/category")) {
            JsonArray categories = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("poster_categories")) {
                JsonObject category = new JsonObject();
                category.add("cat_id", element.getAsJsonObject().get("cat_id"));
                category.add("cat_name", element.getAsJsonObject().get("cat_name"));
                categories.add(category);
            }
            body.add("data", categories);
        } else if (path.equals("/poster/list")) {
            body.add("data", posters(query.getOrDefault("cat_id", "0"), query.getOrDefault("ratio", "0")));
        } else if (path.equals("/background")) {
            body.add("thumbnail_bg", data.get("thumbnail_bg"));
        } else {
            body.addProperty("error", "no such call");
            sendJson(exchange, 404, body);
            return;
        }
        sendJson(exchange, 200, body);
    }

    /**
     * The categories with their posters: only category catId unless it is "0", only posters of
     * ratio unless it is "0", and no category left without posters.
     */
    private JsonArray posters(String catId, String ratio) {
        JsonArray result = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("poster_categories")) {
            JsonObject category = element.getAsJsonObject().deepCopy();
            if (!catId.equals("0") && !catId.equals(category.get("cat_id").getAsString())) {
                continue;
            }
            JsonArray posters = new JsonArray();
            for (JsonElement poster : category.getAsJsonArray("poster_list")) {
                if (ratio.equals("0") || ratio.equals(poster.getAsJsonObject().get("ratio").getAsString())) {
                    posters.add(poster);
                }
            }
            if (posters.size() > 0) {
                category.add("poster_list", posters);
                result.add(category);
            }
        }
        return result;
    }

    private void sendJson(HttpExchange exchange, int status, JsonObject body) throws IOException {
        String json = body.toString().replace("\"img/", "\"" + url() + "img/");
        send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] png(int rgb, int width, int height) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] parts = pair.split("=", 2);
                query.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
                        parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
            }
        }
        return query;
    }
}
