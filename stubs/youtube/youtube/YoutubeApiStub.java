/*
 * Stand-in for the YouTube Data API v3, which cannot be reached here: an HTTP server on this
 * machine answering GET /youtube/v3/playlistItems?part=snippet&maxResults=N&playlistId=ID&key=K
 * [&pageToken=T] with {"items":[{"snippet":{"title":..,"resourceId":{"videoId":..}}},..]} and a
 * nextPageToken only while items remain after the page. Each page is computed from a data file
 * of tab-separated lines: playlist id, video id, title. Any key is taken.
 * Run: java stubs/youtube/youtube/YoutubeApiStub.java PORT stubs/youtube/playlists.tsv
 */
package youtube;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class YoutubeApiStub {
    /** Requests answered so far. */
    public static final AtomicInteger requests = new AtomicInteger();

    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]), args[1]);
    }

    /** Serves the data file on 127.0.0.1:port (0 picks a free port). */
    public static HttpServer start(int port, String dataFile) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8)) {
            if (!line.isEmpty()) rows.add(line.split("\t", 3));
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/youtube/v3/playlistItems", exchange -> {
            requests.incrementAndGet();
            Map<String, String> query = new HashMap<>();
            for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "UTF-8"));
            }
            List<String[]> items = new ArrayList<>();
            for (String[] row : rows) {
                if (row[0].equals(query.get("playlistId"))) items.add(row);
            }
            int from = Integer.parseInt(query.getOrDefault("pageToken", "0"));
            int to = Math.min(items.size(), from + Integer.parseInt(query.getOrDefault("maxResults", "5")));
            StringBuilder json = new StringBuilder("{\"items\":[");
            for (int i = from; i < to; i++) {
                json.append(i > from ? "," : "").append("{\"snippet\":{\"title\":").append(quote(items.get(i)[2]))
                        .append(",\"resourceId\":{\"videoId\":").append(quote(items.get(i)[1])).append("}}}");
            }
            json.append(']');
            if (to < items.size()) json.append(",\"nextPageToken\":\"").append(to).append('"');
            send(exchange, json.append('}').toString());
        });
        server.start();
        return server;
    }

    static String quote(String text) {
        return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
    }

    static void send(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
