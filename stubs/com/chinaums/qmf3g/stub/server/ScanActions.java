// Stands in for the gateway's scan actions: identifying a scanned "66" code (library login codes), verifying
// the signature of a scanned ums_qrcode, and signing the plugin app's pay launch.
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Scan actions of the stand-in gateway. A library hands out login codes ({@link #issueLibraryCode}); scanning
 * one identifies it as a library login (bizType 101), and once it has expired the answer is error 405. QR code
 * signatures, and the plugin launch's sign, are HMAC-SHA256 under a key of this stand-in ({@link #sign}).
 */
public class ScanActions {

    private static final Map<GatewayActions, ScanActions> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<GatewayActions, ScanActions>());

    private final SecureRandom random = new SecureRandom();

    private final byte[] signKey = new byte[32];

    /** library login code -> "valid" or "expired" */
    private final Map<String, String> libraryCodes = new ConcurrentHashMap<String, String>();

    private ScanActions() {
        random.nextBytes(signKey);
    }

    public static ScanActions of(GatewayStubServer server) {
        return INSTANCES.get(server.getActions());
    }

    /** A new library login code, as the library's screen would show it. */
    public String issueLibraryCode() {
        StringBuilder code = new StringBuilder("66");
        for (int i = 0; i < 16; i++) {
            code.append(random.nextInt(10));
        }
        libraryCodes.put(code.toString(), "valid");
        return code.toString();
    }

    public void expire(String code) {
        libraryCodes.replace(code, "expired");
    }

    /** The signature of the data, as the gateway signs the QR codes it issues. */
    public String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    static void install(GatewayActions actions) {
        ScanActions scan = new ScanActions();
        INSTANCES.put(actions, scan);
        // ScanFunctionAction: what a scanned code is
        actions.register("mobile/generic/info#77804154", (biz, req) -> {
            String state = biz.getString("qrCode") == null ? null : scan.libraryCodes.get(biz.getString("qrCode"));
            if (state == null) {
                return GatewayStubServer.error("3101", "无法识别的二维码");
            }
            if (!"valid".equals(state)) {
                return GatewayStubServer.error("405", "二维码已过期，请刷新后重试");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("bizType", "101");
            answer.put("data", biz.getString("qrCode"));
            return answer;
        });
        // QRCodeVerifySignAction: verifyState "true" when signData is the signature of sourceData
        actions.register("mobile/generic/info#71000033", (biz, req) -> {
            String source = biz.getString("sourceData");
            JSONObject answer = GatewayActions.ok();
            answer.put("verifyState", String.valueOf(source != null && scan.sign(source).equals(biz.getString("signData"))));
            return answer;
        });
        // PluginSignAction: the plugin app's sign over merchant, user and mobile, for the user the request names
        actions.register("mobile/generic/info#79901187", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("merchantUserId"));
            if (user == null || !user.getString("mobile").equals(biz.getString("mobile"))) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("sign", scan.sign(biz.getString("merchantId") + user.getString("usrsysid") + user.getString("mobile")));
            return answer;
        });
    }
}
