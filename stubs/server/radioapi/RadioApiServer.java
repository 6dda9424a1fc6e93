// Stand-in for the app's radio API server, which can't be had here: it serves the stations, podcasts
// and genres of stubs/server/radio_data.json as JSON over HTTP, filtering, sorting and paging them.
package radioapi;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class RadioApiServer {
    private static HttpServer server;
    private static JsonObject data;

    /** Starts the server on localhost at this port, once per JVM. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        data = JsonParser.parseString(Files.readString(Path.of("stubs/server/radio_data.json"))).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", RadioApiServer::handle);
        server.start();
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery != null ? rawQuery.split("&") : new String[0]) {
            String[] nameValue = (pair + "=").split("=", 3);
            query.put(nameValue[0], URLDecoder.decode(nameValue[1], StandardCharsets.UTF_8));
        }
        List<Map<String, String>> names = new ArrayList<>();
        Object body = null;
        switch (exchange.getRequestURI().getPath()) {
            case "/radios":
                body = result("Radios", page(stations(query), query));
                break;
            case "/top":
                Object newReleases = result("New Releases", page(stations(Map.of()), Map.of("limit", query.get("limit"))));
                body = result("Top radios", List.of(Map.of("newReleases", newReleases)));
                break;
            case "/genres":
                for (JsonElement genre : data.getAsJsonArray("genres")) names.add(Map.of("name", genre.getAsString()));
                body = result("Genres", names);
                break;
            case "/podcast-countries":
                TreeSet<String> countries = new TreeSet<>();
                for (JsonObject podcast : stations(Map.of("podcast", "1"))) countries.add(podcast.get("country").getAsString());
                for (String country : countries) names.add(Map.of("name", country));
                body = result("Podcast countries", names);
                break;
            case "/tagwise":
                if (query.containsKey("tag")) body = stations(Map.of("tag", query.get("tag")));
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Stations, or podcasts with podcast=, filtered by tag, country and q (in the name), newest first. */
    private static List<JsonObject> stations(Map<String, String> query) {
        String tag = query.get("tag"), country = query.get("country"), q = query.get("q");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("stations")) {
            JsonObject station = element.getAsJsonObject();
            if (station.has("podcast") == query.containsKey("podcast")
                    && (tag == null || station.getAsJsonArray("tags").contains(new JsonPrimitive(tag)))
                    && (country == null || country.equals(station.get("country").getAsString()))
                    && (q == null || station.get("name").getAsString().toLowerCase().contains(q.toLowerCase()))) {
                found.add(station);
            }
        }
        found.sort(Comparator.comparing((JsonObject station) -> station.get("added").getAsString()).reversed());
        return found;
    }

    private static List<JsonObject> page(List<JsonObject> list, Map<String, String> query) {
        int limit = Integer.parseInt(query.get("limit")), from = Integer.parseInt(query.getOrDefault("page", "0")) * limit;
        return list.subList(Math.min(list.size(), from), Math.min(list.size(), from + limit));
    }

    private static Map<String, Object> result(String msg, List<?> datas) {
        return Map.of("status", 200, "msg", msg, "datas", datas);
    }
}
