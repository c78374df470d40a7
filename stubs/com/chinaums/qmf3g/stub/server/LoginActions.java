// Stands in for the gateway's account actions: the Xiamen login, registration and password reset, SMS codes,
// the mobile-code login and reset flow (user/cp/...), and binding a phone. An SMS is "sent" by recording its code.
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.qmf3g.common.cons.ServerConfig;
import com.chinaums.qmf3g.util.crypto.AesUtils;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.interfaces.RSAKey;
import java.security.spec.RSAPrivateKeySpec;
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

    /** The private key matching the app's user.n.cer/user.e.cer setting (its modulus and private exponent, hex). */
    private final PrivateKey passwordKey = rsaKey(
            "9e5aac6965ad15f6590b3c45b5809ec28a42c8322eae0ef6181074d830fc172b993e8d8f7ce33968b393900f34ca04f5"
            + "6f24dddcc0cd6e1c2c0efac7f5211f9d4c760edd418260b98dc95885cece2df3a334481bd72b8e9832fb5bbb10742f2c"
            + "b2a0ac59d9c47d3eb224b17356535a64a74cf1152ca0d576e214a21384e79b8e6e887061234a8cafb38461faf4ca8974"
            + "09ed37ee68b2cc4c9609da3637a146fc6363fd948910fa8506528f723ec25764599e55d935979d4d03fb147c0b0e0de6"
            + "afd4acd10f69c6f3d865a44224ffe841c1bd4a045514dcbc53b8af56215c5a51c65ef2e77348c41820c45b547d749e23"
            + "77778c70d11b928dfc24daf7e4cc4267",
            "7c86312e70963bbf0d2698aef89bbc3c9f1d04f0f1644ebf970cd9d5682fd4c8a4295c88895ce5b83ffeba3a3af8e20d"
            + "5ee94ece598f3217554e32472bac707ff1b0a4dfb8b41dfbcc5399192017626b44dbc8189c8bd4063b910e017c5ee0f9"
            + "f53e044a63c4eff86d7e0d4cf585767fd04fe10515a32439e86ef145082e5953dace545f7f9c4682b9c386b04173d896"
            + "a7bbeb8746ccf35e460ace3bc1bb7db282cd47de0191249fe67bff45cb69e997ca3b28a1016fccb3a9504165579af6f2"
            + "52a6f00c1fe28e1d838393e4acdc4b0b2620e1ee28f386626bbbc494351eb65f6430500a10f0fc9acbb529ac5df745df"
            + "f0cef9f106dd7db51d1d0a1b6cbc5d9");

    private LoginActions(GatewayStore store) {
        this.store = store;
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
            actions.store.devices.put(device(biz), user.getString("loginName"));
            return login.loggedIn(user);
        });
        // set the first login password of the user logged in on this device
        actions.register("user/cp/password/initialize", (biz, req) -> {
            JSONObject user = actions.store.userOnDevice(biz);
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
            actions.store.devices.put(device(biz), user.getString("loginName"));
            return login.loggedIn(user);
        });
        // AutoLoginAction: the token of an earlier login logs its user in on this device
        actions.register("user/cp/autologin", (biz, req) -> {
            JSONObject user = actions.store.userByToken(biz.getString("token"));
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            actions.store.devices.put(device(biz), user.getString("loginName"));
            return login.loggedIn(user);
        });
        // bind a phone to the user logged in on this device
        actions.register("user/cp/mobile/initialize/authcode/send", (biz, req) -> login.sendCode(biz.getString("mobileNo")));
        actions.register("user/cp/mobile/initialize", (biz, req) -> {
            JSONObject user = actions.store.userOnDevice(biz);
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
        store.devices.put(device(biz), user.getString("loginName"));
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

    private static PrivateKey rsaKey(String modulus, String exponent) {
        try {
            return KeyFactory.getInstance("RSA").generatePrivate(
                    new RSAPrivateKeySpec(new BigInteger(modulus, 16), new BigInteger(exponent, 16)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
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
