// Stands in for the gateway's settings and security actions: card checks, SMS codes, security questions, pay-password set and reset, real-name data, citizen account.
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The settings and security actions, answered from the user's JSON object in the store. A user may
 * hold: realName, certType, certNo, cardNo, dcType (0 debit, 1 credit), cardPhone (the bank's phone
 * for the card), secretQuestion, secretAnswer, blackListInfo; the card's PIN, CVN2 and bank are those
 * of CardActions' register. SMS codes sent are kept in the store, the licence of a card check
 * (CardActions' 79901647) under "licenseCode".
 */
final class SettingsActions {

    private final GatewayStore store;

    private SettingsActions(GatewayStore store) {
        this.store = store;
    }

    static void install(GatewayActions actions) {
        SettingsActions s = new SettingsActions(actions.store);
        actions.register("mobile/generic/va#71000406", s::cardCertification);
        actions.register("mobile/generic/info#71000021", (biz, req) -> s.sendCode(biz));
        actions.register("mobile/generic/va#71000648", s::resetByLicence);
        actions.register("mobile/generic/va#77804153", s::resetByLicence);
        actions.register("user/cp/securityquestion/query", s::questions);
        actions.register("mobile/generic/va#71000604", s::resetOnSecurity);
        actions.register("mobile/generic/va#71000603", s::resetOnRealName);
        actions.register("mobile/generic/info#77801153", s::setPayPassword);
        actions.register("mobile/generic/info#77805152", s::userInfo);
        actions.register("mobile/generic/info#77805153", s::accountInfo);
    }

    private JSONObject user(JSONObject biz) {
        String id = biz.getString("userCode");
        return store.findUserById(id == null || id.isEmpty() ? biz.getString("customerId") : id);
    }

    private static JSONObject notLoggedIn() {
        return GatewayStubServer.error("2001", "登录已失效，请重新登录");
    }

    /** 71000406: whether the user's bound card can be checked, and its type. */
    private JSONObject cardCertification(JSONObject biz, JSONObject req) {
        JSONObject user = user(biz);
        if (user == null) {
            return notLoggedIn();
        }
        String cardNo = user.getString("cardNo");
        if (cardNo == null || !cardNo.equals(biz.getString("cardNo"))) {
            return GatewayStubServer.error("3001", "未绑定该银行卡");
        }
        JSONObject card = CardActions.of(store).issuedCard(cardNo);
        if (card == null) {
            return GatewayStubServer.error("9999", "银行卡号不存在");
        }
        JSONObject bank = CardActions.of(store).banks.get(card.getString("bankCode"));
        JSONObject answer = GatewayActions.ok();
        answer.put("bankCardNo", cardNo);
        answer.put("cardType", card.getString("cardType"));
        answer.put("canVerifyFlag", bank != null && "1".equals(bank.getString("1".equals(card.getString("cardType")) ? "credit" : "debit")) ? "1" : "0");
        answer.put("bankCode", card.getString("bankCode"));
        answer.put("bankName", bank == null ? "" : bank.getString("bankName"));
        return answer;
    }

    /** 71000021: a six-digit code "sent" to mobileNo for the user logged in. */
    private JSONObject sendCode(JSONObject biz) {
        JSONObject user = user(biz);
        String mobile = biz.getString("mobileNo");
        if (user == null) {
            return notLoggedIn();
        }
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            return GatewayStubServer.error("3002", "手机号格式有误");
        }
        store.sendSmsCode(mobile);
        return GatewayActions.ok();
    }

    /** True once: the code last sent to mobile. */
    private boolean takeCode(JSONObject user, String mobile, String code) {
        return store.takeSmsCode(mobile, code);
    }

    /** The PIN in a keyboard ciphertext bound to factor and a server time handed out, or null. */
    private String pin(String cipherHex, String factor) {
        return store.unpackPin(cipherHex, factor);
    }

    /** The new PIN from accountPIN / confirmPIN, or null when they are not six equal digits. */
    private String newPin(JSONObject biz, String factor) {
        String pin = pin(biz.getString("accountPIN"), factor);
        if (pin == null || !pin.matches("\\d{6}") || !pin.equals(pin(biz.getString("confirmPIN"), factor))) {
            return null;
        }
        return pin;
    }

    private static boolean same(JSONObject user, String key, String value) {
        return value != null && value.equals(user.getString(key));
    }

    /** 71000648 / 77804153: a new pay PIN under the licence of a card check. */
    private JSONObject resetByLicence(JSONObject biz, JSONObject req) {
        JSONObject user = user(biz);
        if (user == null) {
            return notLoggedIn();
        }
        String licence = user.getString("licenseCode");
        if (licence == null || !licence.equals(biz.getString("licenseCode"))) {
            return GatewayStubServer.error("3008", "银行卡核验已失效，请重新核验");
        }
        String pin = newPin(biz, user.getString("accountNo"));
        if (pin == null) {
            return GatewayStubServer.error("1002", "支付密码格式有误");
        }
        user.remove("licenseCode");
        user.put("payPassword", pin);
        JSONObject answer = GatewayActions.ok();
        answer.put("errInfo", "支付密码重置成功");
        return answer;
    }

    /** user/cp/securityquestion/query: the questions set by the user with loginName. */
    private JSONObject questions(JSONObject biz, JSONObject req) {
        JSONObject user = store.findUser(biz.getString("loginName"));
        if (user == null) {
            return GatewayStubServer.error("1001", "用户不存在");
        }
        JSONArray questions = new JSONArray();
        if (user.getString("secretQuestion") != null) {
            questions.add(user.getString("secretQuestion"));
        }
        JSONObject answer = GatewayActions.ok();
        answer.put("questions", questions);
        return answer;
    }

    /** 71000604: a new pay PIN after the security answer and the code sent to the user's mobile. */
    private JSONObject resetOnSecurity(JSONObject biz, JSONObject req) {
        JSONObject user = user(biz);
        if (user == null) {
            return notLoggedIn();
        }
        if (!same(user, "secretQuestion", biz.getString("secretQuestion"))
                || !same(user, "secretAnswer", biz.getString("secretAnswer"))) {
            return GatewayStubServer.error("3009", "安全问题答案错误");
        }
        if (!takeCode(user, user.getString("mobile"), biz.getString("authCode"))) {
            return GatewayStubServer.error("3007", "短信验证码错误");
        }
        String pin = newPin(biz, user.getString("accountNo"));
        if (pin == null) {
            return GatewayStubServer.error("1002", "支付密码格式有误");
        }
        user.put("payPassword", pin);
        return GatewayActions.ok();
    }

    /** 71000603: a new pay PIN after the user's card, identity, card PIN or CVN2, and the code sent to the card's phone. */
    private JSONObject resetOnRealName(JSONObject biz, JSONObject req) {
        JSONObject user = user(biz);
        if (user == null) {
            return notLoggedIn();
        }
        String cardNo = biz.getString("cardNo");
        if (!same(user, "cardNo", cardNo) || !same(user, "certNo", biz.getString("certNo"))
                || !same(user, "realName", biz.getString("userName")) || !same(user, "cardPhone", biz.getString("cardPhone"))) {
            return GatewayStubServer.error("3003", "银行卡信息与实名信息不符");
        }
        JSONObject card = CardActions.of(store).issuedCard(cardNo);
        if (card == null || ("0".equals(biz.getString("dcType")) ? !same(card, "pin", pin(biz.getString("bankCardPIN"), cardNo))
                : !same(card, "cvn2", pin(biz.getString("cardCvn2"), "0")))) {
            return GatewayStubServer.error("3005", "银行卡密码错误");
        }
        if (!takeCode(user, biz.getString("cardPhone"), biz.getString("authCode"))) {
            return GatewayStubServer.error("3007", "短信验证码错误");
        }
        String pin = newPin(biz, user.getString("accountNo"));
        if (pin == null) {
            return GatewayStubServer.error("1002", "支付密码格式有误");
        }
        user.put("payPassword", pin);
        return GatewayActions.ok();
    }

    /** 77801153: real-name data and the first pay PIN for the user userName. */
    private JSONObject setPayPassword(JSONObject biz, JSONObject req) {
        JSONObject user = store.findUser(biz.getString("userName"));
        if (user == null) {
            return notLoggedIn();
        }
        String pin = newPin(biz, "0");
        if (pin == null) {
            return GatewayStubServer.error("1002", "支付密码格式有误");
        }
        user.put("realName", biz.getString("certUserName"));
        user.put("certType", biz.getString("certType"));
        user.put("certNo", biz.getString("certNo"));
        user.put("cardNo", biz.getString("bankCardNo"));
        user.put("cardPhone", biz.getString("cardPhone"));
        user.put("dcType", biz.getString("dcType"));
        user.put("identityValidStat", "1");
        user.put("pinFlag", "1");
        user.put("payPassword", pin);
        JSONObject answer = GatewayActions.ok();
        answer.put("errInfo", "实名认证成功");
        answer.put("qmfUserInfo", GatewayStore.userInfo(user));
        return answer;
    }

    /** 77805152: the signed-in user's info. */
    private JSONObject userInfo(JSONObject biz, JSONObject req) {
        JSONObject user = user(biz);
        if (user == null) {
            return notLoggedIn();
        }
        JSONObject answer = GatewayActions.ok();
        answer.put("userInfo", GatewayStore.userInfo(user));
        return answer;
    }

    /** 77805153: the user's account and its freeze state. */
    private JSONObject accountInfo(JSONObject biz, JSONObject req) {
        JSONObject user = user(biz);
        if (user == null) {
            return notLoggedIn();
        }
        JSONObject answer = GatewayActions.ok();
        answer.put("acctCode", user.getString("accountNo"));
        answer.put("acctState", user.getString("accountStat"));
        answer.put("userCode", user.getString("usrsysid"));
        answer.put("realName", user.getString("realName"));
        answer.put("iDType", user.getString("certType"));
        answer.put("iDNo", user.getString("certNo"));
        answer.put("identifyState", "1".equals(user.getString("identityValidStat")) ? "1" : "0");
        answer.put("blackListInfo", user.getString("blackListInfo"));
        return answer;
    }
}
