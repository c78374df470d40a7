// Stands in for the open-account (e-sign) server at osign.url: the signed, RSA-encrypted {head, body} protocol of com.dorsaza.openaccount.api.
package com.chinaums.qmf3g.stub.osign;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.interfaces.RSAKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * A small open-account server on 127.0.0.1. It makes two RSA key pairs at start: its own, whose
 * public half ({@link #getPublicKey()}) is the server key the app encrypts with and checks answers
 * against (AppConfig.rsaPublicKey), and the client's, whose private half
 * ({@link #getClientPrivateKey()}, PKCS#8) is the integrator's key the app signs with and decrypts
 * answers with (Constants.privateKey); a run sets both. A POST of {head:{tranNo, tranTime, tranCode,
 * platCode, deviceType, deviceSys, signature}, body:{data}} has its data decrypted with the server's
 * private key and its signature (SHA256withRSA over the sorted k=v& of the head fields and the data
 * ciphertext) checked with the client's public key; a request not signed by it is refused (respCode
 * 1002). Transactions, each at its path: OCR 0003 (/ocr), risk query 0005 (/riskQuery), card
 * application 0001 (/cardApply), signing 0002 (/signContract); others get 1003. Every answer's data
 * is encrypted with the client's public key and its head signed with the server's private key. The
 * store holds the contracts with their PDFs (served at GET /osign/pdf/{contractNo}/agreement.pdf and
 * signed.pdf) and the risk hits ({@link #blacklist}). Each request seen is kept with its decrypted data.
 * <p>
 * Run: {@code java ... com.chinaums.qmf3g.stub.osign.OSignStubServer [port]} (default 8605, the port
 * of osign.url in src/main/assets/open_config.properties); it prints both keys. Tests call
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

    /** A card application and its agreement; signed holds the signed PDF once signed. */
    private static class Contract {
        String number;
        JSONObject application;
        byte[] agreement;
        byte[] signed;
    }

    private final KeyPair keyPair;
    private final KeyPair clientPair;
    private final Map<String, Contract> contracts = new ConcurrentHashMap<String, Contract>();
    private final Map<String, List<String>> blacklist = new ConcurrentHashMap<String, List<String>>();
    private final List<Received> received = Collections.synchronizedList(new ArrayList<Received>());
    private HttpServer server;

    public OSignStubServer() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        keyPair = generator.generateKeyPair();
        clientPair = generator.generateKeyPair();
    }

    /** The client's private key, PKCS#8 in Base64: what a run sets as Constants.privateKey. */
    public String getClientPrivateKey() {
        return Base64.getEncoder().encodeToString(clientPair.getPrivate().getEncoded());
    }

    /** Records a risk hit (such as hit_online_black) for a value of a query type (id_cardno, acct_no, phone). */
    public void blacklist(String type, String value, String hit) {
        List<String> hits = blacklist.get(type + ":" + value);
        if (hits == null) {
            hits = new CopyOnWriteArrayList<String>();
            blacklist.put(type + ":" + value, hits);
        }
        hits.add(hit);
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
            if ("GET".equals(exchange.getRequestMethod())) {
                byte[] pdf = pdfFile(exchange.getRequestURI().getPath());
                exchange.getResponseHeaders().set("Content-Type", "application/pdf");
                exchange.sendResponseHeaders(pdf == null ? 404 : 200, pdf == null ? -1 : pdf.length);
                if (pdf != null) {
                    exchange.getResponseBody().write(pdf);
                }
                return;
            }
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
            return reply(head, "1001", "报文解密失败", null);
        }
        if (!signedByClient(head, cipher)) {
            return reply(head, "1002", "签名验证失败", null);
        }
        String tranCode = head.optString("tranCode");
        if ("0003".equals(tranCode) && path.endsWith("/ocr")) {
            return ocr(head, data);
        } else if ("0005".equals(tranCode) && path.endsWith("/riskQuery")) {
            return riskQuery(head, data);
        } else if ("0001".equals(tranCode) && path.endsWith("/cardApply")) {
            return cardApply(head, data);
        } else if ("0002".equals(tranCode) && path.endsWith("/signContract")) {
            return signContract(head, data);
        }
        return reply(head, "1003", "不支持的交易: " + tranCode, null);
    }

    /**
     * 0003: reads the side of the ID card in the picture FileNmN. The stand-in reads no characters:
     * the card's printed lines ("label value", as on the card) are in a QR code on the picture,
     * which it decodes. The portrait side gives name, gender, address and ID number, the emblem side
     * the end of its validity ("有效期限 start-end": 长期, or yyyy.MM.dd as yyyyMMdd).
     */
    private JSONObject ocr(JSONObject head, JSONObject data) throws Exception {
        Map<String, String> printed = new HashMap<String, String>();
        try {
            BufferedImage image = ImageIO.read(new ByteArrayInputStream(decode(data.getString("FileNmN"))));
            int[] rgb = image.getRGB(0, 0, image.getWidth(), image.getHeight(), null, 0, image.getWidth());
            Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
            hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
            hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
            String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(image.getWidth(), image.getHeight(), rgb))), hints).getText();
            for (String line : text.split("\n")) {
                int space = line.indexOf(' ');
                if (space > 0) {
                    printed.put(line.substring(0, space), line.substring(space + 1).trim());
                }
            }
        } catch (Exception e) {
            return reply(head, "2001", "证件识别失败", null);
        }
        JSONObject result = new JSONObject();
        if (printed.containsKey("公民身份号码")) {
            result.put("CstNmN", printed.containsKey("姓名") ? printed.get("姓名") : "");
            result.put("Gender", printed.containsKey("性别") ? printed.get("性别") : "");
            result.put("FamAdr", printed.containsKey("住址") ? printed.get("住址") : "");
            result.put("IdentCardNo", printed.get("公民身份号码"));
        } else if (printed.containsKey("有效期限")) {
            String validity = printed.get("有效期限");
            result.put("IdentVldDt", validity.substring(validity.indexOf('-') + 1).replace(".", ""));
        } else {
            return reply(head, "2001", "证件识别失败", null);
        }
        return reply(head, "0000", "成功", result);
    }

    /** 0005: the hits the store holds for {type, value} (id_cardno, acct_no or phone), each "1". */
    private JSONObject riskQuery(JSONObject head, JSONObject data) throws Exception {
        String type = data.optString("type");
        if (!"id_cardno".equals(type) && !"acct_no".equals(type) && !"phone".equals(type)) {
            return reply(head, "3001", "查询类型不支持", null);
        }
        JSONObject result = new JSONObject();
        List<String> hits = blacklist.get(type + ":" + data.optString("value"));
        if (hits != null) {
            for (String hit : hits) {
                result.put(hit, "1");
            }
        }
        return reply(head, "0000", "成功", result);
    }

    /** 0001: a contract for the card, numbered and kept with its agreement PDF; answers contractNo and pdfPath. */
    private JSONObject cardApply(JSONObject head, JSONObject data) throws Exception {
        for (String field : new String[]{"cardNo", "certName", "certNo", "phone", "startDate", "endDate", "templateNo"}) {
            if (data.optString(field).isEmpty()) {
                return reply(head, "3001", "缺少参数: " + field, null);
            }
        }
        Contract contract = new Contract();
        contract.number = "HT" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", contracts.size() + 1);
        contract.application = data;
        contract.agreement = pdf("Agreement " + contract.number, "Template " + data.getString("templateNo"),
                "Card " + data.getString("cardNo"), "Term " + data.getString("startDate") + " - " + data.getString("endDate"));
        contracts.put(contract.number, contract);
        JSONObject result = new JSONObject();
        result.put("contractNo", contract.number);
        result.put("pdfPath", getBaseUrl() + "/pdf/" + contract.number + "/agreement.pdf");
        return reply(head, "0000", "成功", result);
    }

    /**
     * 0002: signs a contract of the store by the person it was applied for (acct_name, id_cardno),
     * with a face photo (photo1) and a hand signature that is a picture; answers the signed PDF's pdfPath.
     */
    private JSONObject signContract(JSONObject head, JSONObject data) throws Exception {
        Contract contract = contracts.get(data.optString("contractNo"));
        if (contract == null) {
            return reply(head, "3002", "合同不存在", null);
        }
        if (contract.signed != null) {
            return reply(head, "3003", "合同已签署", null);
        }
        if (!contract.application.getString("certName").equals(data.optString("acct_name"))
                || !contract.application.getString("certNo").equals(data.optString("id_cardno"))) {
            return reply(head, "3004", "签署人与合同不符", null);
        }
        if (data.optString("photo1").isEmpty()) {
            return reply(head, "3005", "缺少人脸照片", null);
        }
        BufferedImage signature;
        try {
            signature = ImageIO.read(new ByteArrayInputStream(decode(data.optString("handSignature"))));
        } catch (Exception e) {
            signature = null;
        }
        if (signature == null) {
            return reply(head, "3006", "缺少手写签名", null);
        }
        contract.signed = pdf("Agreement " + contract.number, "Template " + contract.application.getString("templateNo"),
                "Card " + contract.application.getString("cardNo"), "Signed " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                        + ", signature " + signature.getWidth() + "x" + signature.getHeight());
        JSONObject result = new JSONObject();
        result.put("pdfPath", getBaseUrl() + "/pdf/" + contract.number + "/signed.pdf");
        return reply(head, "0000", "成功", result);
    }

    /** A one-page PDF with these lines in Helvetica. */
    private static byte[] pdf(String... lines) throws Exception {
        StringBuilder content = new StringBuilder("BT /F1 12 Tf 40 800 Td 16 TL");
        for (String line : lines) {
            content.append(" (").append(line.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") '");
        }
        content.append(" ET");
        String[] objects = {"<</Type/Catalog/Pages 2 0 R>>", "<</Type/Pages/Kids[3 0 R]/Count 1>>",
                "<</Type/Page/Parent 2 0 R/MediaBox[0 0 595 842]/Resources<</Font<</F1 5 0 R>>>>/Contents 4 0 R>>",
                "<</Length " + content.length() + ">>\nstream\n" + content + "\nendstream",
                "<</Type/Font/Subtype/Type1/BaseFont/Helvetica>>"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("%PDF-1.4\n".getBytes(StandardCharsets.ISO_8859_1));
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            out.write(((i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        int start = out.size();
        out.write((xref + "trailer\n<</Size " + (objects.length + 1) + "/Root 1 0 R>>\nstartxref\n" + start + "\n%%EOF\n")
                .getBytes(StandardCharsets.ISO_8859_1));
        return out.toByteArray();
    }

    /** GET /osign/pdf/{contractNo}/agreement.pdf or signed.pdf: the contract's PDF, 404 when there is none. */
    private byte[] pdfFile(String path) {
        String[] parts = path.split("/");
        Contract contract = parts.length == 5 && "pdf".equals(parts[2]) ? contracts.get(parts[3]) : null;
        if (contract == null) {
            return null;
        }
        return "agreement.pdf".equals(parts[4]) ? contract.agreement : "signed.pdf".equals(parts[4]) ? contract.signed : null;
    }

    private boolean signedByClient(JSONObject head, String cipher) {
        if (!head.has("signature")) {
            return false;
        }
        try {
            Signature signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(clientPair.getPublic());
            signature.update(signText(head, cipher).getBytes(StandardCharsets.UTF_8));
            return signature.verify(decode(head.getString("signature")));
        } catch (Exception e) {
            return false;
        }
    }

    /** An answer: result (or "") encrypted with the client's public key, the head signed with the server's private key. */
    private JSONObject reply(JSONObject requestHead, String respCode, String respMsg, JSONObject result) throws Exception {
        JSONObject head = new JSONObject();
        head.put("tranNo", requestHead.optString("tranNo"));
        head.put("tranCode", requestHead.optString("tranCode"));
        head.put("tranTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
        head.put("respCode", respCode);
        head.put("respMsg", respMsg);
        head.put("seqNo", UUID.randomUUID().toString().replace("-", ""));
        String cipher = result == null ? "" : Base64.getEncoder().encodeToString(
                rsa(Cipher.ENCRYPT_MODE, clientPair.getPublic(), result.toString().getBytes(StandardCharsets.UTF_8)));
        JSONObject body = new JSONObject();
        body.put("data", cipher);
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(keyPair.getPrivate());
        signature.update(signText(head, cipher).getBytes(StandardCharsets.UTF_8));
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
        System.out.println("client private key (Constants.privateKey): " + server.getClientPrivateKey());
    }
}
