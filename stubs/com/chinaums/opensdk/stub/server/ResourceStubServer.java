// Stands in for the open SDK's resource host (bcs.res.url): the biz, category, area and client-update list files and the biz packs, each a zip with its .sign file, and the APK the update list names.
package com.chinaums.opensdk.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * A small resource host on 127.0.0.1. At start it builds what it serves from its own files
 * (files/ beside this class, or the folder the system property bcs.res.files names):
 * bizlist.json, category.json, area.json and clientUpdate.json each go into NAME.zip as NAME.json,
 * and each folder under packs/ becomes packs/FOLDER.zip. Every zip gets NAME.sign beside it, the hex
 * SHA-256 of the zip, as the SDK's DynamicResourceManager checks it. A biz of bizlist.json that names
 * a "pack" folder gets resUrl/resSignUrl on this host, and a newest version of clientUpdate.json that
 * names an "apk" file of apk/ gets its downloadUrl here.
 * <p>
 * GET .../NAME.zip or .../NAME.sign answers the list file of that name, whatever the path before it
 * (the app's addresses carry sysCode, OS type and version); GET .../packs/FOLDER.zip|.sign a pack;
 * GET .../apk/FILE a file of apk/.
 * Anything else is 404.
 * <p>
 * Run: {@code java ... com.chinaums.opensdk.stub.server.ResourceStubServer [port]} (default 8604, the
 * port of bcs.res.url in src/main/assets/open_config.properties); tests call {@link #start(int)} with
 * 0 and point the system property bcs.res.url at {@link #getBaseUrl()}.
 */
public class ResourceStubServer {

    static final String[] LISTS = {"bizlist", "category", "area", "clientUpdate"};

    private final File files;

    /** Served files by key: "bizlist.zip", "packs/citypage.sign", ... */
    private final Map<String, byte[]> served = new ConcurrentHashMap<String, byte[]>();

    /** Requests seen, by key. */
    private final Map<String, Integer> hits = new ConcurrentHashMap<String, Integer>();

    private HttpServer server;

    public ResourceStubServer() {
        this(new File(System.getProperty("bcs.res.files", "stubs/com/chinaums/opensdk/stub/server/files")));
    }

    public ResourceStubServer(File files) {
        this.files = files;
    }

    public synchronized ResourceStubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        build();
        server.start();
        return this;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** The value for bcs.res.url. */
    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public int hits(String key) {
        Integer n = hits.get(key);
        return n == null ? 0 : n;
    }

    /** The files, as the host serves them. */
    private void build() throws IOException {
        File[] packs = new File(files, "packs").listFiles(File::isDirectory);
        if (packs != null) {
            for (File pack : packs) {
                Map<String, byte[]> entries = new java.util.TreeMap<String, byte[]>();
                collect(pack, "", entries);
                put("packs/" + pack.getName(), zip(entries));
            }
        }
        File[] apks = new File(files, "apk").listFiles(File::isFile);
        if (apks != null) {
            for (File apk : apks) {
                served.put("apk/" + apk.getName(), Files.readAllBytes(apk.toPath()));
            }
        }
        for (String name : LISTS) {
            byte[] json = Files.readAllBytes(new File(files, name + ".json").toPath());
            if ("bizlist".equals(name)) {
                json = linkPacks(json);
            }
            if ("clientUpdate".equals(name)) {
                json = linkApks(json);
            }
            put(name, zip(java.util.Collections.singletonMap(name + ".json", json)));
        }
    }

    private byte[] linkPacks(byte[] json) {
        JSONArray list = JSON.parseArray(new String(json, StandardCharsets.UTF_8));
        for (int i = 0; i < list.size(); i++) {
            JSONObject biz = list.getJSONObject(i);
            String pack = (String) biz.remove("pack");
            if (pack != null) {
                biz.put("resUrl", getBaseUrl() + "/bcsres/packs/" + pack + ".zip");
                biz.put("resSignUrl", getBaseUrl() + "/bcsres/packs/" + pack + ".sign");
            }
        }
        return list.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** A newest version that names an "apk" of apk/ gets its downloadUrl on this host. */
    private byte[] linkApks(byte[] json) {
        JSONArray list = JSON.parseArray(new String(json, StandardCharsets.UTF_8));
        for (int i = 0; i < list.size(); i++) {
            JSONObject max = list.getJSONObject(i).getJSONObject("max");
            String apk = max == null ? null : (String) max.remove("apk");
            if (apk != null) {
                max.put("downloadUrl", getBaseUrl() + "/bcsres/apk/" + apk);
            }
        }
        return list.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    private void put(String key, byte[] zip) throws IOException {
        served.put(key + ".zip", zip);
        served.put(key + ".sign", sha256(zip).getBytes(StandardCharsets.US_ASCII));
    }

    private static void collect(File dir, String prefix, Map<String, byte[]> entries) throws IOException {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, prefix + child.getName() + "/", entries);
            } else {
                entries.put(prefix + child.getName(), Files.readAllBytes(child.toPath()));
            }
        }
    }

    private static byte[] zip(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(bytes)) {
            for (Map.Entry<String, byte[]> entry : entries.entrySet()) {
                out.putNextEntry(new ZipEntry(entry.getKey()));
                out.write(entry.getValue());
                out.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    static String sha256(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(data)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        String key = path.contains("/packs/") ? "packs/" + name : path.contains("/apk/") ? "apk/" + name : name;
        byte[] body = "GET".equals(exchange.getRequestMethod()) ? served.get(key) : null;
        int status = 200;
        if (body == null) {
            status = 404;
            body = "not found".getBytes(StandardCharsets.US_ASCII);
        } else {
            hits.merge(key, 1, Integer::sum);
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8604;
        ResourceStubServer host = new ResourceStubServer().start(port);
        System.out.println("Resource host stand-in at " + host.getBaseUrl());
    }
}
