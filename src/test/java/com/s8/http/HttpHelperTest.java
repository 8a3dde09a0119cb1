package com.s8.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    private HttpServer server;
    private final List<String> queries = new ArrayList<>();
    private final BlockingQueue<String> responses = new LinkedBlockingQueue<>();

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ok", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = "success: hello".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/broken", exchange -> {
            queries.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void requestSendsTheBundleAsQueryAndHandsOnTheBody() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("city", "Paris");
        HttpHelper.requestUrl(RuntimeEnvironment.getApplication(), content -> responses.add(String.valueOf(content)),
                url("/ok"), bundle, false, true);
        assertEquals("success: hello", responses.poll(10, TimeUnit.SECONDS));
        assertEquals(List.of("city=Paris"), queries);
    }

    @Test
    public void failedRequestIsSentOnceMore() throws Exception {
        HttpHelper.requestUrl(RuntimeEnvironment.getApplication(), content -> responses.add(String.valueOf(content)),
                url("/broken"), null, false, true);
        assertEquals("null", responses.poll(10, TimeUnit.SECONDS));
        assertNull(responses.poll(1, TimeUnit.SECONDS));
        assertEquals(2, queries.size());
    }
}
