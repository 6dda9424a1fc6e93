// Stand-in for the app's radio API server, which can't be had here: it serves the stations, podcasts
// and genres of stubs/server/radio_data.json as JSON over HTTP, filtering, sorting and paging them.
package radioapi;

import com.google.gson.Gson;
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
    static class Station {
        long id;
        String name, link, country, added;
        List<String> tags;
        boolean podcast;
    }

    static class Data {
        List<String> genres;
        List<Station> stations;
    }

    private static HttpServer server;
    private static Data data;

    /** Starts the server on localhost at this port, once per JVM. */
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        data = new Gson().fromJson(Files.readString(Path.of("stubs/server/radio_data.json")), Data.class);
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
        TreeSet<String> names = new TreeSet<>();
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
                body = result("Genres", named(data.genres));
                break;
            case "/podcast-countries":
                for (Station podcast : stations(Map.of("podcast", "1"))) names.add(podcast.country);
                body = result("Podcast countries", named(names));
                break;
            case "/tagwise":
                if (query.containsKey("tag")) body = stations(Map.of("tag", query.get("tag")));
        }
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** Stations, or podcasts with podcast=, filtered by tag, country and q (in the name), newest first. */
    private static List<Station> stations(Map<String, String> query) {
        String tag = query.get("tag"), country = query.get("country"), q = query.get("q");
        List<Station> found = new ArrayList<>();
        for (Station station : data.stations) {
            if (station.podcast == query.containsKey("podcast") && (tag == null || station.tags.contains(tag))
                    && (country == null || country.equals(station.country))
                    && (q == null || station.name.toLowerCase().contains(q.toLowerCase()))) {
                found.add(station);
            }
        }
        found.sort(Comparator.comparing((Station station) -> station.added).reversed());
        return found;
    }

    private static List<Station> page(List<Station> list, Map<String, String> query) {
        int limit = Integer.parseInt(query.get("limit")), from = Integer.parseInt(query.getOrDefault("page", "0")) * limit;
        return list.subList(Math.min(list.size(), from), Math.min(list.size(), from + limit));
    }

    private static List<Map<String, String>> named(Iterable<String> names) {
        List<Map<String, String>> models = new ArrayList<>();
        for (String name : names) models.add(Map.of("name", name));
        return models;
    }

    private static Map<String, Object> result(String msg, List<?> datas) {
        return Map.of("status", 200, "msg", msg, "datas", datas);
    }
}
