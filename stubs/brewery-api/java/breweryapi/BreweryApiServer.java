package breweryapi;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the brewery web service, which cannot be had here: a JDK HttpServer on a free local
 * port over the made-up breweries of data/breweries.json and their solid-colour images.
 * GET /breweries?lat=&lng= gives the breweries within 50 km, nearest first;
 * GET /breweries/bounds?ne_lat=&ne_lng=&sw_lat=&sw_lng= those inside the box. Each brewery's
 * hours "status" is "open" or "closed" by this machine's clock and today's opening hours.
 */
public class BreweryApiServer {
    private static final Path DATA = Paths.get("../stubs/brewery-api/data");
    private final HttpServer server;

    public BreweryApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Path image = DATA.resolve(uri.getPath().substring(1)).normalize();
        byte[] body;
        if (uri.getPath().startsWith("/breweries")) {
            Map<String, Double> query = new HashMap<>();
            for (String pair : uri.getQuery().split("&")) {
                query.put(pair.split("=")[0], Double.valueOf(pair.split("=")[1]));
            }
            body = new Gson().toJson(find(uri.getPath().equals("/breweries/bounds"), query)).getBytes("UTF-8");
        } else if (image.startsWith(DATA.resolve("images")) && Files.isRegularFile(image)) {
            body = Files.readAllBytes(image);
        } else {
            exchange.sendResponseHeaders(404, -1);
            return;
        }
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> find(boolean inBox, Map<String, Double> query) throws IOException {
        List<Map<String, Object>> found = new ArrayList<>();
        Map<Map<String, Object>, Double> distances = new IdentityHashMap<>();
        for (Map<String, Object> brewery : new Gson().<List<Map<String, Object>>>fromJson(
                new String(Files.readAllBytes(DATA.resolve("breweries.json")), "UTF-8"),
                new TypeToken<List<Map<String, Object>>>() { }.getType())) {
            double latitude = Double.parseDouble((String) brewery.get("latitude"));
            double longitude = Double.parseDouble((String) brewery.get("longitude"));
            double distance = inBox ? 0 : kilometres(query.get("lat"), query.get("lng"), latitude, longitude);
            if (inBox ? latitude <= query.get("ne_lat") && latitude >= query.get("sw_lat")
                    && longitude <= query.get("ne_lng") && longitude >= query.get("sw_lng") : distance <= 50) {
                // The data gives one day's hours for the whole week
                List<String> daily = (List<String>) brewery.remove("daily");
                Map<String, String> hours = new HashMap<>();
                for (DayOfWeek day : DayOfWeek.values()) {
                    hours.put(day.name().toLowerCase() + "_open", daily.get(0));
                    hours.put(day.name().toLowerCase() + "_close", daily.get(1));
                }
                String now = LocalTime.now().withNano(0).format(DateTimeFormatter.ISO_LOCAL_TIME);
                hours.put("status", now.compareTo(daily.get(0)) >= 0 && now.compareTo(daily.get(1)) < 0 ? "open" : "closed");
                brewery.put("hours", hours);
                String images = getAddress() + "/images/" + brewery.remove("image");
                brewery.put("logo_150", images + "_logo.png");
                brewery.put("logo_350", images + "_logo.png");
                brewery.put("banner", images + "_banner.png");
                found.add(brewery);
                distances.put(brewery, distance);
            }
        }
        found.sort(Comparator.comparing(distances::get));
        return found;
    }

    private static double kilometres(double lat1, double lng1, double lat2, double lng2) {
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat1) / 2), 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
        return 12742 * Math.asin(Math.sqrt(a));
    }
}
