// Stands in for the gateway's account actions: the Xiamen login, registration and password reset, SMS codes,
// the mobile-code login and reset flow (user/cp/...), and binding a phone. An SMS is "sent" by recording its code.
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.util.crypto.AesUtils;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Account actions of the stand-in gateway. Passwords of the Xiamen actions come AES-encrypted with the app's
 * ServerConfig IV and key (decrypted here with the same helper); those of user/cp/... come RSA-encrypted with the
 * user.n.cer/user.e.cer public key, decrypted with {@link #passwordKey}. The mobile-code flows and the phone
 * binding carry no user name: they belong to the device (bizData.riskClientId) that started them or logged in.
 */
public class LoginActions {

    private static final Map<GatewayActions, LoginActions> INSTANCES =
            Collections.synchronizedMap(new WeakHashMap<GatewayActions, LoginActions>());

    private final GatewayStore store;

    /** mobile -> loginName, for users whose name is not their mobile */
    private final Map<String, String> mobiles = new ConcurrentHashMap<String, String>();

    /** riskClientId -> mobile of the code flow under way on that device */
    private final Map<String, String> flows = new ConcurrentHashMap<String, String>();

    /** riskClientId -> loginName of the user logged in on that device */
    private final Map<String, String> devices;

    /** The private key matching the app's user.n.cer/user.e.cer setting. */
    public volatile PrivateKey passwordKey;

    private LoginActions(GatewayStore store) {
        this.store = store;
        this.devices = store.devices;
    }

    /** The account actions installed on this gateway. */
    public static LoginActions of(GatewayStubServer server) {
        return INSTANCES.get(server.getActions());
    }

    /** The last SMS code sent to the mobile, or null. */
    public String lastCode(String mobile) {
        return store.lastSmsCode(mobile);
    }

    /** The user with this mobile number, or null. */
    public JSONObject findByMobile(String mobile) {
        if (mobile == null) {
            return null;
        }
        String name = mobiles.get(mobile);
        JSONObject user = store.findUser(name == null ? mobile : name);
        return user != null && mobile.equals(user.getString("mobile")) ? user : null;
    }

    static void install(GatewayActions actions) {
        LoginActions login = new LoginActions(actions.store);
        INSTANCES.put(actions, login);
        // Xiamen login (LoginAction_xiamen): a device not seen before needs the SMS code sent to the user's mobile
        actions.register("mobile/generic/info#77802152", (biz, req) -> login.xiamenLogin(biz));
        // QueryBindUserInfoAction
        actions.register("mobile/generic/info#77806152", (biz, req) -> {
            JSONObject user = actions.store.findUser(biz.getString("userName"));
            if (user == null) {
                return GatewayStubServer.error("3001", "用户不存在");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("userName", user.getString("loginName"));
            answer.put("mobileNo", user.getString("mobile"));
            return answer;
        });
        // PhoneNoUniqueAction: flag "0" when the mobile or the user name is taken
        actions.register("mobile/generic/info#77802155", (biz, req) -> {
            String mobile = biz.getString("mobile");
            boolean taken = mobile != null ? login.findByMobile(mobile) != null
                    : actions.store.findUser(biz.getString("userName")) != null;
            JSONObject answer = GatewayActions.ok();
            answer.put("flag", taken ? "0" : "1");
            return answer;
        });
        // RegistertVerifyCodeAction (attributeValue, smsType 0 register / 1 reset) and GetVerifyCodeAction (mobileNo)
        actions.register("mobile/generic/info#70592154", (biz, req) -> {
            String mobile = biz.getString("mobileNo") != null ? biz.getString("mobileNo") : biz.getString("attributeValue");
            if ("1".equals(biz.getString("smsType"))) {
                JSONObject user = actions.store.findUser(biz.getString("userName"));
                if (user == null || !user.getString("mobile").equals(mobile)) {
                    return GatewayStubServer.error("3002", "手机号与用户不匹配");
                }
            }
            return login.sendCode(mobile);
        });
        // RegisterAction_xianmen
        actions.register("mobile/generic/info#77801152", (biz, req) -> {
            String mobile = biz.getString("phoneNo");
            String name = biz.getString("userName");
            if (!login.takeCode(mobile, biz.getString("verifyCode"))) {
                return GatewayStubServer.error("3003", "验证码错误");
            }
            if (actions.store.findUser(name) != null || login.findByMobile(mobile) != null) {
                return GatewayStubServer.error("3004", "用户已存在");
            }
            String password = aesPassword(biz.getString("userPwd"));
            if (password == null) {
                return GatewayStubServer.error("3005", "密码解密失败");
            }
            JSONObject info = login.addUser(name, mobile, password);
            JSONObject answer = GatewayActions.ok();
            answer.put("userName", name);
            answer.put("customerId", info.getString("usrsysid"));
            return answer;
        });
        // ResetPassWordAction_xiamen
        actions.register("mobile/generic/info#77804152", (biz, req) -> {
            JSONObject user = actions.store.findUser(biz.getString("userName"));
            if (user == null || !login.takeCode(user.getString("mobile"), biz.getString("smsCode"))) {
                return GatewayStubServer.error("3003", "验证码错误");
            }
            String password = aesPassword(biz.getString("userNewPwd"));
            if (password == null) {
                return GatewayStubServer.error("3005", "密码解密失败");
            }
            user.put("password", password);
            return GatewayActions.ok();
        });
        // log in with a mobile code; an unknown mobile is registered without a password
        actions.register("user/cp/login/bymobileauthcode/authcode/send", (biz, req) -> login.sendCode(biz.getString("mobileNo")));
        actions.register("user/cp/login/bymobileauthcode", (biz, req) -> {
            String mobile = biz.getString("mobileNo");
            if (!login.takeCode(mobile, biz.getString("authCode"))) {
                return GatewayStubServer.error("3003", "验证码错误");
            }
            JSONObject user = login.findByMobile(mobile);
            if (user == null) {
                login.addUser(mobile, mobile, null);
                user = actions.store.findUser(mobile);
            }
            login.devices.put(device(biz), user.getString("loginName"));
            return login.loggedIn(user);
        });
        // set the first login password of the user logged in on this device
        actions.register("user/cp/password/initialize", (biz, req) -> {
            JSONObject user = actions.store.findUser(login.devices.get(device(biz)));
            String password = login.rsaPassword(biz.getString("password"));
            if (user == null || password == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            user.put("password", password);
            return GatewayActions.ok();
        });
        // reset the login password: 1 send a code (hasCertNo), 2 check it, 3 check the ID number, 4 the new password
        String reset = "user/cp/password/reset/bymobilenoandcertno/flowingly/";
        actions.register(reset + "1-querystatusandsendauthcode", (biz, req) -> {
            JSONObject user = login.findByMobile(biz.getString("mobileNo"));
            if (user == null) {
                return GatewayStubServer.error("3001", "用户不存在");
            }
            login.flows.put(device(biz), user.getString("mobile"));
            JSONObject answer = login.sendCode(user.getString("mobile"));
            answer.put("hasCertNo", user.getString("certNo") != null && !user.getString("certNo").isEmpty());
            return answer;
        });
        actions.register(reset + "2-verifymobileno", (biz, req) -> {
            String mobile = login.flows.get(device(biz));
            if (mobile == null || !login.takeCode(mobile, biz.getString("authCode"))) {
                return GatewayStubServer.error("3003", "验证码错误");
            }
            login.flows.put(device(biz), mobile + "#verified");
            return GatewayActions.ok();
        });
        actions.register(reset + "3-verifycertno", (biz, req) -> {
            JSONObject user = login.verifiedReset(biz);
            if (user == null || !String.valueOf(biz.getString("certNo")).equalsIgnoreCase(user.getString("certNo"))) {
                return GatewayStubServer.error("3006", "证件号码不符");
            }
            return GatewayActions.ok();
        });
        actions.register(reset + "4-resetpassword", (biz, req) -> {
            JSONObject user = login.verifiedReset(biz);
            String password = login.rsaPassword(biz.getString("newPassword"));
            if (user == null || password == null) {
                return GatewayStubServer.error("3007", "重置密码失败");
            }
            user.put("password", password);
            login.flows.remove(device(biz));
            return GatewayActions.ok();
        });
        // LoginAction: loginName (or mobile) and the RSA-encrypted password
        actions.register("user/cp/login", (biz, req) -> {
            JSONObject user = actions.store.findUser(biz.getString("loginName"));
            if (user == null) {
                user = login.findByMobile(biz.getString("loginName"));
            }
            String password = login.rsaPassword(biz.getString("password"));
            if (user == null || password == null || !password.equals(user.getString("password"))) {
                return GatewayStubServer.error("1001", "用户名或密码错误");
            }
            login.devices.put(device(biz), user.getString("loginName"));
            return login.loggedIn(user);
        });
        // AutoLoginAction: the token of an earlier login logs its user in on this device
        actions.register("user/cp/autologin", (biz, req) -> {
            JSONObject user = actions.store.userByToken(biz.getString("token"));
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            login.devices.put(device(biz), user.getString("loginName"));
            return login.loggedIn(user);
        });
        // bind a phone to the user logged in on this device
        actions.register("user/cp/mobile/initialize/authcode/send", (biz, req) -> login.sendCode(biz.getString("mobileNo")));
        actions.register("user/cp/mobile/initialize", (biz, req) -> {
            JSONObject user = actions.store.findUser(login.devices.get(device(biz)));
            String mobile = biz.getString("mobileNo");
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            if (!login.takeCode(mobile, biz.getString("authCode"))) {
                return GatewayStubServer.error("3003", "验证码错误");
            }
            user.put("mobile", mobile);
            user.put("mobileValidStat", "1");
            login.mobiles.put(mobile, user.getString("loginName"));
            return GatewayActions.ok();
        });
    }

    private JSONObject xiamenLogin(JSONObject biz) {
        JSONObject user = store.findUser(biz.getString("userName"));
        String password = aesPassword(biz.getString("userPwd"));
        if (user == null || password == null || !password.equals(user.getString("password"))) {
            return GatewayStubServer.error("1001", "用户名或密码错误");
        }
        JSONArray known = user.getJSONArray("devices");
        if (known == null) {
            known = new JSONArray();
            user.put("devices", known);
        }
        String deviceId = biz.getString("deviceID");
        if (!known.isEmpty() && !known.contains(deviceId)) {
            String code = biz.getString("verifyCode");
            if (code == null || !takeCode(user.getString("mobile"), code)) {
                return GatewayStubServer.error("7704", "您的账号在新设备上登录，请验证手机号");
            }
        }
        if (!known.contains(deviceId)) {
            known.add(deviceId);
        }
        devices.put(device(biz), user.getString("loginName"));
        JSONObject xiamen = new JSONObject();
        xiamen.put("userID", user.getString("usrsysid"));
        xiamen.put("userName", user.getString("loginName"));
        xiamen.put("phoneNo", user.getString("mobile"));
        xiamen.put("certNo", user.getString("certNo"));
        xiamen.put("realName", user.getString("realName"));
        JSONObject answer = GatewayActions.ok();
        answer.put("xiamenUserInfo", xiamen);
        answer.put("qmfUserInfo", GatewayStore.userInfo(user));
        return answer;
    }

    private JSONObject addUser(String name, String mobile, String password) {
        JSONObject info = store.addUser(name, password);
        JSONObject user = store.findUser(name);
        user.put("mobile", mobile);
        if (password == null) {
            user.remove("password");
        }
        mobiles.put(mobile, name);
        return info;
    }

    private JSONObject loggedIn(JSONObject user) {
        JSONObject answer = GatewayActions.ok();
        answer.put("token", store.issueToken(user.getString("loginName")));
        JSONObject info = GatewayStore.userInfo(user);
        // pinFlag: "1" once the user has a login password
        info.put("pinFlag", user.getString("password") == null ? "" : "1");
        answer.put("userInfo", info);
        return answer;
    }

    private JSONObject verifiedReset(JSONObject biz) {
        String flow = flows.get(device(biz));
        return flow == null || !flow.endsWith("#verified") ? null : findByMobile(flow.substring(0, flow.indexOf('#')));
    }

    /** "Sends" a new six-digit code to the mobile. */
    private JSONObject sendCode(String mobile) {
        if (mobile == null || !mobile.matches("^1\\d{10}$")) {
            return GatewayStubServer.error("3008", "手机号码有误");
        }
        store.sendSmsCode(mobile);
        return GatewayActions.ok();
    }

    /** Whether code is the one sent to the mobile; a right code is used up. */
    private boolean takeCode(String mobile, String code) {
        return store.takeSmsCode(mobile, code);
    }

    private static String device(JSONObject biz) {
        return String.valueOf(biz.getString("riskClientId"));
    }

    /** The password the app encrypted with AesUtils under ServerConfig's IV and key, or null. */
    static String aesPassword(String base64) {
        try {
            return new String(AesUtils.decrypt(Base64.getDecoder().decode(base64), ServerConfig.prodIv,
                    ServerConfig.localKey), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** The password the app encrypted with the user.n.cer/user.e.cer public key (OpenSDKCrypto.encryptKeyStr), or null. */
    String rsaPassword(String base64) {
        try {
            byte[] data = Base64.getMimeDecoder().decode(base64);
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, passwordKey);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int size = ((RSAKey) passwordKey).getModulus().bitLength() / 8;
            for (int off = 0; off < data.length; off += size) {
                out.write(cipher.doFinal(data, off, Math.min(size, data.length - off)));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }
}
