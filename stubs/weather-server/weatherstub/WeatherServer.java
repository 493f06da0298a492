// Stand-in for the outside weather server, which can't be had here. It answers the app's weather
// and city requests from the data file cities.csv in this folder (read from the project root).
package weatherstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * GET /weather?id=ID or /weather?lat=..&lon=.. (nearest city): the city's weather, 404 for none.
 * GET /cities?name=..&country=..: the cities whose name holds the text (any case) in the country.
 */
public final class WeatherServer {
    static final String DATA = "stubs/weather-server/cities.csv";

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("weather server stand-in on http://127.0.0.1:" + (args.length > 0 ? args[0] : "8765"));
    }

    /** Serves on 127.0.0.1:port; returns at once when a running copy already holds the port. */
    public static void start(int port) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
            if (!line.startsWith("#") && !line.startsWith("id,")) {
                rows.add(line.split(","));
            }
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (BindException e) {
            return;
        }
        server.createContext("/weather", ex -> answer(ex, weather(rows, query(ex))));
        server.createContext("/cities", ex -> answer(ex, cities(rows, query(ex))));
        server.start();
    }

    static String weather(List<String[]> rows, Map<String, String> q) {
        String[] city = null;
        if (q.containsKey("id")) {
            for (String[] r : rows) {
                if (r[0].equals(q.get("id"))) city = r;
            }
        } else if (q.containsKey("lat") && q.containsKey("lon")) {
            double lat = Double.parseDouble(q.get("lat")), lon = Double.parseDouble(q.get("lon"));
            double best = Double.MAX_VALUE;
            for (String[] r : rows) {
                double d = distance(lat, lon, Double.parseDouble(r[3]), Double.parseDouble(r[4]));
                if (d < best) {
                    best = d;
                    city = r;
                }
            }
        }
        if (city == null) return null;
        StringBuilder days = new StringBuilder();
        for (String day : city[9].split(" ")) {
            String[] d = day.split(":");
            if (days.length() > 0) days.append(',');
            days.append("{\"type\":" + d[0] + ",\"high\":" + d[1] + ",\"low\":" + d[2] + "}");
        }
        return "{" + fields(city) + ",\"type\":" + city[5] + ",\"curr\":" + city[6] + ",\"high\":" + city[7]
                + ",\"low\":" + city[8] + ",\"forecast\":[" + days + "]}";
    }

    static String cities(List<String[]> rows, Map<String, String> q) {
        String name = q.getOrDefault("name", "").toLowerCase(Locale.ROOT);
        String country = q.get("country");
        StringBuilder out = new StringBuilder("[");
        for (String[] r : rows) {
            if (r[1].toLowerCase(Locale.ROOT).contains(name) && (country == null || r[2].equalsIgnoreCase(country))) {
                if (out.length() > 1) out.append(',');
                out.append('{').append(fields(r)).append('}');
            }
        }
        return out.append(']').toString();
    }

    static String fields(String[] r) {
        return "\"id\":\"" + r[0] + "\",\"name\":\"" + r[1] + "\",\"country\":\"" + r[2] + "\"";
    }

    /** Central angle between two positions, in radians. */
    static double distance(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        return Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2)
                + Math.cos(p1) * Math.cos(p2) * Math.cos(Math.toRadians(lon2 - lon1))));
    }

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String p : raw.split("&")) {
                int i = p.indexOf('=');
                if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    static void answer(HttpExchange ex, String body) throws IOException {
        byte[] b = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(body == null ? 404 : 200, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
