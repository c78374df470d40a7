// Stands in for the open-account (e-sign) server at osign.url: the signed, RSA-encrypted {head, body} protocol of com.dorsaza.openaccount.api.
package com.chinaums.qmf3g.stub.osign;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

/**
 * A small open-account server on 127.0.0.1. It makes an RSA key pair at start; its public half
 * ({@link #getPublicKey()}) is the server key the app encrypts with and checks answers against
 * (AppConfig.rsaPublicKey). A POST of {head:{tranNo, tranTime, tranCode, platCode, deviceType,
 * deviceSys, signature}, body:{data}} has its data decrypted with the server's private key and its
 * signature (SHA256withRSA over the sorted k=v& of the head fields and the data ciphertext) checked
 * with the client's public key, the setting osign.client.public.key; a request that is not signed
 * by it is refused (respCode 1002). Every answer's head is signed the same way with the server's
 * private key. Each request seen is kept with its decrypted data. The app signs with
 * Constants.privateKey, which its source holds only as a placeholder, so no request of it passes
 * the signature check here, and the transactions behind it (OCR 0003, risk 0005, card apply 0001,
 * sign 0002) are not served: a signed request of another client gets 1003.
 * <p>
 * Run: {@code java ... com.chinaums.qmf3g.stub.osign.OSignStubServer [port]} (default 8605, the port
 * of osign.url in src/main/assets/open_config.properties); it prints its public key. Tests call
 * {@link #start(int)} with 0 and point the system property osign.url at {@link #getBaseUrl()}.
 */
public class OSignStubServer {

    /** One request as the server read it. */
    public static class Received {
        public final String path;
        public final JSONObject head;
        /** the decrypted data, or null when it did not decrypt */
        public final JSONObject data;

        Received(String path, JSONObject head, JSONObject data) {
            this.path = path;
            this.head = head;
            this.data = data;
        }
    }

    private final KeyPair keyPair;
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private HttpServer server;

    public OSignStubServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
    }

    /** The server's public key, X.509 in Base64. */
    public String getPublicKey() {
        return Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
    }

    public OSignStubServer start(int port) throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/osign";
    }

    public List<Received> getReceived() {
        synchronized (received) {
            return new ArrayList<Received>(received);
        }
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void handle(HttpExchange exchange) {
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            JSONObject answer = answer(exchange.getRequestURI().getPath(), new String(body.toByteArray(), StandardCharsets.UTF_8));
            byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        } catch (Exception e) {
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
                // the client has gone
            }
        } finally {
            exchange.close();
        }
    }

    private JSONObject answer(String path, String text) throws Exception {
        JSONObject request = new JSONObject(text);
        JSONObject head = request.getJSONObject("head");
        String cipher = request.getJSONObject("body").optString("data", "");
        JSONObject data;
        try {
            data = new JSONObject(new String(rsa(Cipher.DECRYPT_MODE, keyPair.getPrivate(), decode(cipher)), StandardCharsets.UTF_8));
        } catch (Exception e) {
            data = null;
        }
        received.add(new Received(path, head, data));
        if (data == null) {
            return reply(head, "1001", "报文解密失败");
        }
        if (!signedByClient(head, cipher)) {
            return reply(head, "1002", "签名验证失败");
        }
        return reply(head, "1003", "不支持的交易: " + head.optString("tranCode"));
    }

    private boolean signedByClient(JSONObject head, String cipher) {
        String clientKey = System.getProperty("osign.client.public.key");
        if (clientKey == null || !head.has("signature")) {
            return false;
        }
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(decode(clientKey)));
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(key);
            signature.update(signText(head, cipher).getBytes(StandardCharsets.UTF_8));
            return signature.verify(decode(head.getString("signature")));
        } catch (Exception e) {
            return false;
        }
    }

    /** An answer without data: its head signed with the server's private key. */
    private JSONObject reply(JSONObject requestHead, String respCode, String respMsg) throws Exception {
        JSONObject head = new JSONObject();
        head.put("tranNo", requestHead.optString("tranNo"));
        head.put("tranCode", requestHead.optString("tranCode"));
        head.put("tranTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        head.put("respCode", respCode);
        head.put("respMsg", respMsg);
        head.put("seqNo", UUID.randomUUID().toString().replace("-", ""));
        JSONObject body = new JSONObject();
        body.put("data", "");
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(signText(head, "").getBytes(StandardCharsets.UTF_8));
        head.put("signature", Base64.getEncoder().encodeToString(signature.sign()));
        JSONObject answer = new JSONObject();
        answer.put("head", head);
        answer.put("body", body);
        return answer;
    }

    /** The sorted k=v& of the head fields but the signature, and data. */
    private static String signText(JSONObject head, String cipher) throws Exception {
        TreeMap<String, String> fields = new TreeMap<String, String>();
        Iterator<String> keys = head.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!"signature".equals(key)) {
                fields.put(key, head.getString(key));
            }
        }
        fields.put("data", cipher);
        StringBuilder text = new StringBuilder();
        for (String key : fields.keySet()) {
            text.append(key).append('=').append(fields.get(key)).append('&');
        }
        text.setLength(text.length() - 1);
        return text.toString();
    }

    private static byte[] decode(String base64) {
        return Base64.getMimeDecoder().decode(base64);
    }

    // PKCS#1 v1.5 in key-size blocks, as the app's CryptoUtils
    private static byte[] rsa(int mode, Key key, byte[] in) throws Exception {
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        int keyBytes = (((RSAKey) key).getModulus().bitLength() + 7) / 8;
        int block = mode == Cipher.ENCRYPT_MODE ? keyBytes - 11 : keyBytes;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < in.length; i += block) {
            out.write(cipher.doFinal(in, i, Math.min(block, in.length - i)));
        }
        return out.toByteArray();
    }

    public static void main(String[] args) throws Exception {
        OSignStubServer server = new OSignStubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8605);
        System.out.println("open-account stand-in at " + server.getBaseUrl());
        System.out.println("public key (AppConfig.rsaPublicKey): " + server.getPublicKey());
    }
}
