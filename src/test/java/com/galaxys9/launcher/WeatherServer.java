package com.galaxys9.launcher;

import com.sun.net.httpserver.HttpServer;
import com.weather.widget.YahooWeatherApi;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A local stand-in for the Yahoo YQL endpoint on 127.0.0.1, for tests and the start command: answers
 * GET /v1/public/yql by the statement in q from the files of a folder (weather.forecast: forecast.xml,
 * flickr.places: place.json, geo.places: places.xml) and points YahooWeatherApi.endpoint at itself.
 */
public final class WeatherServer {
    /** The files asked for, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** While set, every request gets HTTP 500. */
    public volatile boolean failing;
    private final HttpServer server;

    public WeatherServer(String dir) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/v1/public/yql", exchange -> {
            String q = exchange.getRequestURI().getQuery();
            String file = q.contains("weather.forecast") ? "forecast.xml" : q.contains("flickr.places") ? "place.json"
                    : q.contains("geo.places") ? "places.xml" : "none";
            requests.add(file);
            byte[] body = failing || !Files.exists(Paths.get(dir, file)) ? null : Files.readAllBytes(Paths.get(dir, file));
            exchange.sendResponseHeaders(body == null ? 500 : 200, body == null ? -1 : body.length);
            if (body != null) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        YahooWeatherApi.endpoint = "http://127.0.0.1:" + server.getAddress().getPort() + "/v1/public/yql";
    }

    public void stop() {
        server.stop(0);
    }
}
