// Stands in for the backend API gateway at bcs.open.url (sessions, /v1/<uri> actions, alliance forward).
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.util.OpenSDKCrypto;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * A small gateway on 127.0.0.1. POST .../v1/session/handshake opens a session and answers
 * {errCode, sessionId, seed} in plain JSON. POST .../v1/<uri> with header X-Session-ID carries a body
 * encrypted by OpenSDKCrypto under (seed, sessionId); it is decrypted, dispatched by URI and
 * bizData.msgType (msg_txn_code on "forward") to {@link GatewayActions}, and a 200 answer is
 * encrypted the same way. An unknown session gets 406; an unknown action 404; errors are plain JSON.
 * <p>
 * Run: {@code java ... com.chinaums.qmf3g.stub.server.GatewayStubServer [port]} (default 8601, the
 * port of bcs.open.url in src/main/assets/open_config.properties); tests call {@link #start(int)}
 * with 0 and point the system property bcs.open.url at {@link #getBaseUrl()}.
 */
public class GatewayStubServer {

    public static final String SESSION_HEADER = "X-Session-ID";

    private static final String SEED_CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private final SecureRandom random = new SecureRandom();

    /** sessionId -> seed */
    private final Map<String, String> sessions = new ConcurrentHashMap<String, String>();

    /** uri -> milliseconds to wait before answering (to let a client time out) */
    private final Map<String, Long> delays = new ConcurrentHashMap<String, Long>();

    private final GatewayStore store = new GatewayStore();

    private final GatewayActions actions = new GatewayActions(store);

    private HttpServer server;

    /** uri -> plain JSON error (with its "_status") for the next request */
    private final Map<String, JSONObject> failures = new ConcurrentHashMap<String, JSONObject>();

    /** Requests seen, by uri, for tests that wait until a request arrived. */
    private final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();

    public synchronized GatewayStubServer start(int port) throws IOException {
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

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The value for bcs.open.url. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/api-portal-phone";
    }

    public GatewayStore getStore() {
        return store;
    }

    public GatewayActions getActions() {
        return actions;
    }

    /** Forgets every session, so the next request gets 406. */
    public void expireSessions() {
        sessions.clear();
    }

    public int sessionCount() {
        return sessions.size();
    }

    /** Holds answers to uri for millis (0 removes the delay). */
    public void delay(String uri, long millis) {
        if (millis <= 0) {
            delays.remove(uri);
        } else {
            delays.put(uri, millis);
        }
    }

    /** Answers the next request to uri with this HTTP status and a plain JSON error. */
    public void failNext(String uri, int status, String errCode, String errInfo) {
        JSONObject answer = error(errCode, errInfo);
        answer.put("_status", status);
        failures.put(uri, answer);
    }

    public int hits(String uri) {
        Integer n = hits.get(uri);
        return n == null ? 0 : n;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            int v = path.indexOf("/v1/");
            if (!"POST".equals(exchange.getRequestMethod()) || v < 0) {
                sendPlain(exchange, 404, error("404", "未知地址"));
                return;
            }
            String uri = path.substring(v + 4);
            hits.merge(uri, 1, Integer::sum);
            byte[] body = readAll(exchange.getRequestBody());
            if ("session/handshake".equals(uri)) {
                handshake(exchange);
                return;
            }
            String sessionId = exchange.getRequestHeaders().getFirst(SESSION_HEADER);
            String seed = sessionId == null ? null : sessions.get(sessionId);
            if (seed == null) {
                sendPlain(exchange, 406, error("406", "会话已失效"));
                return;
            }
            JSONObject request;
            try {
                request = JSON.parseObject(new String(OpenSDKCrypto.decrypt(seed, sessionId, body),
                        StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                sendPlain(exchange, 400, error("400", "报文解密失败"));
                return;
            }
            JSONObject failure = failures.remove(uri);
            if (failure != null) {
                sendPlain(exchange, (Integer) failure.remove("_status"), failure);
                return;
            }
            Long delay = delays.get(uri);
            if (delay != null) {
                Thread.sleep(delay);
            }
            JSONObject bizData = request.getJSONObject("bizData");
            if (bizData == null) {
                bizData = new JSONObject();
            }
            JSONObject answer = actions.dispatch(uri, bizData, request);
            if (answer == null) {
                sendPlain(exchange, 404, error("404", "未知交易:" + uri));
                return;
            }
            byte[] out = OpenSDKCrypto.encrypt(seed, sessionId,
                    answer.toJSONString().getBytes(StandardCharsets.UTF_8));
            send(exchange, 200, out, "application/octet-stream");
        } catch (Exception e) {
            sendPlain(exchange, 500, error("500", String.valueOf(e)));
        } finally {
            exchange.close();
        }
    }

    private void handshake(HttpExchange exchange) throws IOException {
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        StringBuilder seed = new StringBuilder();
        for (int i = 0; i < 32; i++) {
            seed.append(SEED_CHARS.charAt(random.nextInt(SEED_CHARS.length())));
        }
        sessions.put(sessionId, seed.toString());
        JSONObject answer = GatewayActions.ok();
        answer.put("sessionId", sessionId);
        answer.put("seed", seed.toString());
        exchange.getResponseHeaders().add(SESSION_HEADER, sessionId);
        sendPlain(exchange, 200, answer);
    }

    static JSONObject error(String code, String info) {
        JSONObject json = new JSONObject();
        json.put("errCode", code);
        json.put("errInfo", info);
        return json;
    }

    private static void sendPlain(HttpExchange exchange, int status, JSONObject json)
            throws IOException {
        send(exchange, status, json.toJSONString().getBytes(StandardCharsets.UTF_8),
                "application/json; charset=UTF-8");
    }

    private static void send(HttpExchange exchange, int status, byte[] body, String type)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0])
                : Integer.getInteger("stub.gateway.port", 8601);
        GatewayStubServer stub = new GatewayStubServer().start(port);
        System.out.println("gateway stand-in on " + stub.getBaseUrl());
    }
}
