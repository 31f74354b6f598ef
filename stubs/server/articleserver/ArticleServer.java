// Stand-in for the article server at the host that the app's code names, which can't be reached
// here: it serves the articles of articles.json beside it, and the pictures that they name, on
// loopback. The app's requests reach it through the JVM's http.proxyHost and http.proxyPort, which
// start() sets; HttpURLConnection then sends it the whole URL, and it answers on the path.
package articleserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ArticleServer {
    private static final String[] LIST_FIELDS = {"id", "title", "summary", "pic", "createtime", "location", "prize"};
    private static final String[] ARTICLE_FIELDS = {"id", "title", "content"};
    private static HttpServer server;
    private static List<JsonObject> articles;

    /** Starts the server once, on a free loopback port, and points the JVM's HTTP proxy at it. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        articles = new ArrayList<>();
        try (Reader in = new InputStreamReader(ArticleServer.class.getResourceAsStream("articles.json"), StandardCharsets.UTF_8)) {
            for (JsonElement article : JsonParser.parseReader(in).getAsJsonArray()) {
                articles.add(article.getAsJsonObject());
            }
        }
        articles.sort(Comparator.comparingLong(ArticleServer::time).reversed());
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ArticleServer::handle);
        server.start();
        System.setProperty("http.proxyHost", server.getAddress().getAddress().getHostAddress());
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        int status = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            JsonObject article = path.equals("/APIV3/Article/Get") ? find(query.get("id")) : null;
            byte[] picture = path.endsWith(".png") ? picture(path) : null;
            if (path.equals("/APIV3/Article/GetList")) {
                body = list(query).toString().getBytes(StandardCharsets.UTF_8);
            } else if (article != null) {
                body = copy(article, ARTICLE_FIELDS).toString().getBytes(StandardCharsets.UTF_8);
            } else if (picture != null) {
                type = "image/png";
                body = picture;
            } else {
                status = 404;
                body = "not found".getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            status = 400;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Newest first, older than fromTime unless it is 0, at most count, of the category, subtype and recommend asked for. */
    private static JsonArray list(Map<String, String> query) {
        long fromTime = Long.parseLong(query.get("fromTime"));
        int count = Integer.parseInt(query.get("count"));
        JsonArray page = new JsonArray();
        for (JsonObject article : articles) {
            if (page.size() < count && (fromTime == 0 || time(article) < fromTime)
                    && matches(article, "category", query, false) && matches(article, "subtype", query, true)
                    && matches(article, "recommend", query, true)) {
                page.add(copy(article, LIST_FIELDS));
            }
        }
        return page;
    }

    private static boolean matches(JsonObject article, String field, Map<String, String> query, boolean zeroTakesAll) {
        int wanted = Integer.parseInt(query.get(field));
        return (zeroTakesAll && wanted == 0) || article.get(field).getAsInt() == wanted;
    }

    private static JsonObject find(String id) {
        for (JsonObject article : articles) {
            if (article.get("id").getAsString().equals(id)) {
                return article;
            }
        }
        return null;
    }

    private static JsonObject copy(JsonObject article, String[] fields) {
        JsonObject copy = new JsonObject();
        for (String field : fields) {
            copy.add(field, article.get(field));
        }
        return copy;
    }

    private static long time(JsonObject article) {
        return Long.parseLong(article.get("createtime").getAsString().replace("/Date(", "").replace(")/", ""));
    }

    private static byte[] picture(String path) throws IOException {
        try (InputStream in = ArticleServer.class.getResourceAsStream(path.substring(path.lastIndexOf('/') + 1))) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return query;
    }
}
