// Stands in for the payment component's server at pppay.server.url: JSON POSTs routed by msgType, on 127.0.0.1.
package com.chinaums.pppay.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * POST .../pppay with a JSON request {msgType, usrsysid, mobile, deviceId, ...} answers the JSON of
 * {@link PppayActions} (errCode, errInfo, ...). Run: {@code PppayStubServer [port]} (default 8602,
 * the port of pppay.server.url in src/main/assets/open_config.properties); tests call
 * {@link #start(int)} with 0 and set the system property pppay.server.url to {@link #getUrl()}.
 */
public class PppayStubServer {

    private final PppayStore store = new PppayStore();

    private final PppayActions actions = new PppayActions(store);

    /** Requests seen, by msgType. */
    private final Map<String, Integer> hits = new ConcurrentHashMap<>();

    private HttpServer server;

    public synchronized PppayStubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The value for pppay.server.url. */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/pppay";
    }

    public PppayStore getStore() {
        return store;
    }

    public int hits(String msgType) {
        Integer n = hits.get(msgType);
        return n == null ? 0 : n;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JSONObject answer;
        int status = 200;
        try {
            JSONObject request = JSON.parseObject(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (!"POST".equals(exchange.getRequestMethod()) || request == null) {
                status = 400;
                answer = PppayActions.error("400", "请求格式错误");
            } else {
                hits.merge(String.valueOf(request.getString("msgType")), 1, Integer::sum);
                synchronized (actions) {
                    answer = actions.dispatch(request.getString("msgType"), request);
                }
            }
        } catch (Exception e) {
            status = 500;
            answer = PppayActions.error("500", String.valueOf(e));
        }
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8602;
        System.out.println("pppay stand-in on " + new PppayStubServer().start(port).getUrl());
    }
}
