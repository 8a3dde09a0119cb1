package com.galaxys9.launcher;

import com.sun.net.httpserver.HttpServer;
import com.weather.widget.YahooWeatherApi;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A local stand-in for the Yahoo YQL endpoint on 127.0.0.1, for tests and the start command: answers
 * GET /v1/public/yql by the statement in q from the files of a folder, and points YahooWeatherApi.endpoint at
 * itself. places.xml holds the places it knows, in the geo.places form with each one's centroid:
 * geo.places gets the places whose names match the text, flickr.places the place nearest lat/lon, and
 * weather.forecast the file forecast-WOEID.xml of the first place that matches the text.
 */
public final class WeatherServer {
    /** The tables asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** While set, every request gets HTTP 500. */
    public volatile boolean failing;
    private final HttpServer server;
    private final Path dir;

    public WeatherServer(String dir) throws IOException {
        this.dir = Paths.get(dir);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/public/yql", exchange -> {
            String q = exchange.getRequestURI().getQuery();
            String table = q.contains("weather.forecast") ? "weather.forecast" : q.contains("flickr.places")
                    ? "flickr.places" : q.contains("geo.places") ? "geo.places" : "none";
            requests.add(table);
            String answer = failing ? null : answer(table, q);
            byte[] body = answer == null ? null : answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        YahooWeatherApi.endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/public/yql";
    }

    /** The answer to the statement q on the table, or null when there is none. */
    private String answer(String table, String q) throws IOException {
        List<String> places = places();
        if (table.equals("geo.places")) {
            StringBuilder found = new StringBuilder();
            for (String place : matching(places, find("text=\"([^\"]*)\"", q))) {
                found.append(place).append('\n');
            }
            return "<query xmlns:yahoo=\"http://www.yahooapis.com/v1/base.rng\"><results>\n" + found + "</results></query>";
        }
        if (table.equals("flickr.places")) {
            double lat = Double.parseDouble(find("lat=\"([^\"]*)\"", q));
            double lon = Double.parseDouble(find("lon=\"([^\"]*)\"", q));
            String nearest = null;
            double best = Double.MAX_VALUE;
            for (String place : places) {
                double dLat = Double.parseDouble(tag(place, "latitude")) - lat;
                double dLon = Double.parseDouble(tag(place, "longitude")) - lon;
                if (dLat * dLat + dLon * dLon < best) {
                    best = dLat * dLat + dLon * dLon;
                    nearest = place;
                }
            }
            return nearest == null ? null : String.format("{\"query\":{\"count\":1,\"results\":{\"places\":{\"place\":"
                    + "{\"name\":\"%1$s, %2$s, %3$s\",\"woeid\":\"%4$s\",\"woe_name\":\"%1$s\",\"place_url\":\"/%3$s/%1$s\"}}}}}",
                    tag(nearest, "locality1"), tag(nearest, "admin1"), tag(nearest, "country"), tag(nearest, "woeid"));
        }
        if (table.equals("weather.forecast")) {
            List<String> found = matching(places, find("text=\"([^\"]*)\"", q));
            Path file = found.isEmpty() ? null : dir.resolve("forecast-" + tag(found.get(0), "woeid") + ".xml");
            return file == null || !Files.exists(file) ? null : new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        }
        return null;
    }

    /** The places of places.xml, each its whole place element. */
    private List<String> places() throws IOException {
        Path file = dir.resolve("places.xml");
        List<String> places = new ArrayList<>();
        if (Files.exists(file)) {
            Matcher m = Pattern.compile("<place>.*?</place>", Pattern.DOTALL)
                    .matcher(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
            while (m.find()) {
                places.add(m.group());
            }
        }
        return places;
    }

    /** The places where each comma-separated part of the text begins one of its names, ignoring case. */
    private static List<String> matching(List<String> places, String text) {
        List<String> found = new ArrayList<>();
        for (String place : places) {
            boolean all = text != null;
            for (String part : text == null ? new String[0] : text.split(",")) {
                String p = part.trim().toLowerCase(Locale.ROOT);
                all &= tag(place, "locality1").toLowerCase(Locale.ROOT).startsWith(p)
                        || tag(place, "admin1").toLowerCase(Locale.ROOT).startsWith(p)
                        || tag(place, "country").toLowerCase(Locale.ROOT).startsWith(p);
            }
            if (all) {
                found.add(place);
            }
        }
        return found;
    }

    private static String tag(String place, String name) {
        String value = find("<" + name + ">([^<]*)</" + name + ">", place);
        return value == null ? "" : value;
    }

    private static String find(String regex, String in) {
        Matcher m = Pattern.compile(regex).matcher(in);
        return m.find() ? m.group(1) : null;
    }

    public void stop() {
        server.stop(0);
    }
}
