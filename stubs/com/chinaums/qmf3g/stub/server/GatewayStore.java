// Stands in for the backend gateway's data: users, login tokens, bound cards and orders, in memory.
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.melvitix.powerenter.CsiiPowerEnterLib;

import java.util.Deque;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in gateway's in-memory store. A user is a JSON object in the shape of the app's
 * QmfUserInfoBean (usrsysid, loginName, mobile, accountNo, ...) plus its password, cards and orders.
 */
public class GatewayStore {

    private final AtomicLong ids = new AtomicLong(10000001L);

    /** loginName -> user */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<String, JSONObject>();

    /** auto-login token -> loginName */
    private final Map<String, String> tokens = new ConcurrentHashMap<String, String>();

    /** Registers a user (loginName doubles as the mobile number) and returns its user info. */
    public JSONObject addUser(String loginName, String password) {
        JSONObject user = new JSONObject();
        String id = String.valueOf(ids.getAndIncrement());
        user.put("usrsysid", id);
        user.put("loginName", loginName);
        user.put("mobile", loginName);
        user.put("accountNo", "6" + id);
        user.put("userStat", "1");
        user.put("password", password);
        user.put("cards", new JSONArray());
        user.put("orders", new JSONArray());
        users.put(loginName, user);
        return userInfo(user);
    }

    public JSONObject findUser(String loginName) {
        return loginName == null ? null : users.get(loginName);
    }

    public JSONObject findUserById(String usrsysid) {
        for (JSONObject user : users.values()) {
            if (user.getString("usrsysid").equals(usrsysid)) {
                return user;
            }
        }
        return null;
    }

    /** Issues a new auto-login token for the user. */
    public String issueToken(String loginName) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, loginName);
        return token;
    }

    public JSONObject userByToken(String token) {
        return token == null ? null : findUser(tokens.get(token));
    }

    public void revokeToken(String token) {
        tokens.remove(token);
    }

    /** riskClientId -> loginName of the user logged in on that device (recorded by LoginActions at login) */
    final Map<String, String> devices = new ConcurrentHashMap<String, String>();

    /** The user logged in on the device that sent the request (bizData.riskClientId), or null. */
    public JSONObject userOnDevice(JSONObject biz) {
        return findUser(devices.get(String.valueOf(biz.getString("riskClientId"))));
    }

    /** The user as the app sees it: without password, cards and orders. */
    public static JSONObject userInfo(JSONObject user) {
        JSONObject info = user.clone(); // a copy: new JSONObject(map) would wrap the user itself
        info.remove("password");
        info.remove("cards");
        info.remove("orders");
        return info;
    }

    /**
     * The key PIN ciphertexts (UNPACK-CSII-PIN) are unpacked with: the RSA private key matching the
     * app's keyboard public key, or else the same key string the app gives its keyboard.
     */
    public volatile String pinKey = "";

    /** The server times handed out (servertime/now), newest first; a PIN is bound to one of them. */
    private final Deque<String> timestamps = new ConcurrentLinkedDeque<String>();

    public long issueTimestamp() {
        long now = System.currentTimeMillis();
        timestamps.addFirst(String.valueOf(now));
        while (timestamps.size() > 64) {
            timestamps.pollLast();
        }
        return now;
    }

    public Iterable<String> issuedTimestamps() {
        return timestamps;
    }

    public String nextId() {
        return String.valueOf(ids.getAndIncrement());
    }

    /** mobile -> the last SMS code "sent" to it */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();

    private final java.security.SecureRandom random = new java.security.SecureRandom();

    /** "Sends" a new six-digit code to the mobile: records it. */
    public String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The last SMS code sent to the mobile, or null. */
    public String lastSmsCode(String mobile) {
        return mobile == null ? null : smsCodes.get(mobile);
    }

    /** Whether code is the one sent to the mobile; a right code is used up. */
    public boolean takeSmsCode(String mobile, String code) {
        return mobile != null && code != null && smsCodes.remove(mobile, code);
    }

    /**
     * UNPACK-CSII-PIN: the PIN in a keyboard ciphertext bound to one of the factors and a server time
     * handed out, or null.
     */
    public String unpackPin(String cipherHex, String... factors) {
        if (cipherHex == null || cipherHex.isEmpty()) {
            return null;
        }
        for (String timestamp : issuedTimestamps()) {
            for (String factor : factors) {
                String pin = CsiiPowerEnterLib.unpackPin(cipherHex, pinKey, factor, timestamp);
                if (pin != null) {
                    return pin;
                }
            }
        }
        return null;
    }
}
