// Stands in for the payment component's server actions (pppay.server.url): each msgType answered from the request and PppayStore.
package com.chinaums.pppay.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.securitykeypad.SecurityEditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The payment server's actions by msgType. Every answer carries errCode ("0000" ok) and errInfo;
 * passwords, PIN and CVN2 arrive encrypted with a random key issued by getRandomKey, which is good
 * for one request.
 */
public class PppayActions {

    private final PppayStore store;

    public PppayActions(PppayStore store) {
        this.store = store;
    }

    JSONObject dispatch(String msgType, JSONObject req) throws Exception {
        switch (msgType == null ? "" : msgType) {
            case "getTimeStamp": {
                JSONObject ok = ok();
                ok.put("timestamp", String.valueOf(System.currentTimeMillis()));
                return ok;
            }
            case "getRandomKey": {
                String keyId = store.nextId();
                String keyData = store.hex(16);
                store.keys.put(keyId, keyData);
                JSONObject ok = ok();
                ok.put("keyId", keyId);
                ok.put("keyData", keyData);
                return ok;
            }
            case "getSmsCode":
                if (blank(req.getString("mobile"))) {
                    return error("1001", "手机号不能为空");
                }
                store.sendSmsCode(req.getString("mobile"));
                return ok();
            case "verifyCardAdd":
                return verifyCardAdd(req);
            case "dynamicBindCardConfig": {
                JSONObject bank = store.bankOf(req.getString("cardNo"));
                if (bank == null) {
                    return error("2001", "暂不支持该卡");
                }
                JSONObject ok = ok();
                ok.putAll(factors(bank.getString("cardType")));
                return ok;
            }
            case "79904184":
            case "deleteTrustDevice":
            case "deleteTempTrustDevice":
                return trustDevice(msgType, req);
            default:
                break;
        }
        JSONObject user = store.findUser(req.getString("mobile"));
        if (user == null) {
            return error("1002", "用户不存在");
        }
        switch (msgType) {
            case "identityVerify":
                return identityVerify(user, req);
            case "bindCard":
                return bindCard(user, req);
            case "registerVerifyToken": {
                // the code went to the phone the card was bound with
                JSONObject bound = findCard(user, req.getString("cardNo"));
                String phone = bound == null || blank(bound.getString("cardPhone")) ? user.getString("mobile") : bound.getString("cardPhone");
                if (!store.checkSmsCode(phone, req.getString("authCode"))) {
                    return error("1004", "短信验证码错误");
                }
                return userAnswer(user, req.getString("amount"), req.getString("cardNo"));
            }
            case "resetPayPassword": {
                // only after the user's identity was verified with the ID number and the SMS code last sent
                if (!store.checkSmsCode(user.getString("mobile"), user.getString("identitySmsCode"))) {
                    return error("1010", "请先验证身份");
                }
                JSONObject answer = setPassword(user, msgType, req);
                if ("0000".equals(answer.getString("errCode"))) {
                    user.remove("identitySmsCode");
                }
                return answer;
            }
            case "setPayPassword":
            case "modifyPayPassword":
                return setPassword(user, msgType, req);
            case "verifyPayPassword": {
                JSONObject wrong = checkPassword(user, req.getString("keyId"), req.getString("payPassword"));
                if (wrong != null) {
                    return wrong;
                }
                if (!blank(req.getString("couponNo"))) {
                    JSONObject coupon = null;
                    for (Object o : user.getJSONArray("coupons")) {
                        if (req.getString("couponNo").equals(((JSONObject) o).getString("couponNo"))) {
                            coupon = (JSONObject) o;
                        }
                    }
                    if (coupon == null || !"1".equals(coupon.getString("state"))) {
                        return error("5001", "优惠券不可用");
                    }
                    coupon.put("state", "2");
                }
                return userAnswer(user, req.getString("amount"), req.getString("cardNo"));
            }
            case "getBindBankCardList":
                return cardList(user);
            case "removeBindCard": {
                JSONArray cards = user.getJSONArray("cards");
                if (!cards.removeIf(c -> ((JSONObject) c).getString("bankCardNo").equals(req.getString("cardNo")))) {
                    return error("2003", "银行卡不存在");
                }
                return cardList(user);
            }
            case "getPosStringCode":
                return posStringCode(user, req);
            case "getPosStringCodeStatus":
            case "getPosStringCodePayStatus":
                return posStringCodeStatus(msgType, req);
            case "getCouponInfo":
                // the coupons of the coupon account couponHexNo names (the user's is handed out with the user)
                return coupons(user.getString("usrsysid").equals(req.getString("couponHexNo")) ? user.getJSONArray("coupons") : new JSONArray());
            case "getInstallInfo": {
                JSONObject card = findCard(user, req.getString("cardNo"));
                if (card == null || !"1".equals(card.getString("cardType"))) {
                    return error("4002", "该卡不支持分期");
                }
                return instalments(req.getString("amount"));
            }
            case "getSalesInfoForQuickPay": {
                JSONArray list = new JSONArray();
                for (Object o : user.getJSONArray("cards")) {
                    JSONObject item = new JSONObject();
                    item.put("cardNo", ((JSONObject) o).getString("bankCardNo"));
                    item.put("discountAmt", ((JSONObject) o).getString("discountAmt"));
                    list.add(item);
                }
                JSONObject ok = ok();
                ok.put("rstList", list);
                return ok;
            }
            case "getFreePasswordThreshold": {
                JSONObject ok = ok();
                ok.put("passwordLessAmt", user.getString("passwordLessAmt"));
                return ok;
            }
            case "setFreePasswordThreshold": {
                if (blank(req.getString("passwordLessAmt")) || !req.getString("passwordLessAmt").matches("\\d+")) {
                    return error("4001", "金额不正确");
                }
                user.put("passwordLessAmt", req.getString("passwordLessAmt"));
                return ok();
            }
            default:
                return error("9404", "未知交易:" + msgType);
        }
    }

    private JSONObject verifyCardAdd(JSONObject req) {
        String cardNo = req.getString("cardNo");
        JSONObject bank = store.bankOf(cardNo);
        if (bank == null || cardNo.length() < 15) {
            return error("2001", "暂不支持该卡");
        }
        JSONObject user = store.findUser(req.getString("mobile"));
        if (user != null && findCard(user, cardNo) != null) {
            return error("2002", "该卡已绑定");
        }
        JSONObject ok = ok();
        ok.putAll(bank);
        ok.put("canVerifyFlag", "1");
        ok.put("tips", "");
        ok.put("dynamicElements", factors(bank.getString("cardType")));
        return ok;
    }

    /** The factors binding a card needs: credit cards CVN2 and expiry, debit cards the PIN. */
    private static JSONObject factors(String cardType) {
        boolean credit = "1".equals(cardType);
        JSONObject f = new JSONObject();
        f.put("bankCode", "0");
        f.put("certNo", "1");
        f.put("bankCardPin", credit ? "0" : "1");
        f.put("cvn2", credit ? "1" : "0");
        f.put("cardExpire", credit ? "1" : "0");
        f.put("cardPhone", "1");
        return f;
    }

    private JSONObject identityVerify(JSONObject user, JSONObject req) throws Exception {
        if (!user.getString("certNo").equalsIgnoreCase(req.getString("certNo"))) {
            return error("1003", "证件号码不正确");
        }
        if ("0001".equals(req.getString("verifyType"))) {
            JSONObject wrong = checkPassword(user, req.getString("keyId"), req.getString("payPassword"));
            if (wrong != null) {
                return wrong;
            }
        } else if (!store.checkSmsCode(user.getString("mobile"), req.getString("authCode"))) {
            return error("1004", "短信验证码错误");
        } else {
            user.put("identitySmsCode", req.getString("authCode"));
        }
        return userAnswer(user, null, null);
    }

    private JSONObject bindCard(JSONObject user, JSONObject req) throws Exception {
        String cardNo = req.getString("cardNo");
        JSONObject bank = store.bankOf(cardNo);
        if (bank == null) {
            return error("2001", "暂不支持该卡");
        }
        if (!store.checkSmsCode(req.getString("cardPhone"), req.getString("authCode"))) {
            return error("1004", "短信验证码错误");
        }
        if (!user.getString("certNo").equalsIgnoreCase(req.getString("certNo"))
                || !blank(req.getString("userName")) && !req.getString("userName").equals(user.getString("realName"))) {
            return error("2004", "持卡人信息不符");
        }
        JSONObject factors = factors(bank.getString("cardType"));
        String keyData = blank(req.getString("keyId")) ? null : store.keys.remove(req.getString("keyId"));
        if ("1".equals(factors.getString("bankCardPin")) && !digits(keyData, req.getString("bankCardPin"), 6)
                || "1".equals(factors.getString("cvn2")) && !digits(keyData, req.getString("cardCvn2"), 3)
                || "1".equals(factors.getString("cardExpire")) && blank(req.getString("cardExpire"))) {
            return error("2005", "银行卡信息不正确");
        }
        JSONObject existing = findCard(user, cardNo);
        JSONObject card = existing != null ? existing : store.addCard(user.getString("mobile"), cardNo);
        card.put("cardPhone", req.getString("cardPhone"));
        JSONObject ok = ok();
        ok.put("paymentMediaDetail", card);
        return ok;
    }

    private static boolean digits(String keyData, String cipher, int length) throws Exception {
        if (keyData == null || blank(cipher)) {
            return false;
        }
        return SecurityEditText.decrypt(keyData, cipher).matches("\\d{" + length + "}");
    }

    /** Null when payPassword (encrypted under keyId) is the user's pay password, else the error. */
    private JSONObject checkPassword(JSONObject user, String keyId, String payPassword) throws Exception {
        String keyData = keyId == null ? null : store.keys.remove(keyId);
        if (keyData == null) {
            return error("1005", "安全密钥已失效");
        }
        if (blank(payPassword) || user.getString("payPassword") == null
                || !user.getString("payPassword").equals(SecurityEditText.decrypt(keyData, payPassword))) {
            return error("1006", "支付密码错误");
        }
        return null;
    }

    private JSONObject setPassword(JSONObject user, String msgType, JSONObject req) throws Exception {
        String keyData = req.getString("keyId") == null ? null : store.keys.remove(req.getString("keyId"));
        if (keyData == null) {
            return error("1005", "安全密钥已失效");
        }
        if (blank(req.getString("newPassword")) || blank(req.getString("confirmPassword"))) {
            return error("1007", "密码不能为空");
        }
        String fresh = SecurityEditText.decrypt(keyData, req.getString("newPassword"));
        if (!fresh.equals(SecurityEditText.decrypt(keyData, req.getString("confirmPassword")))) {
            return error("1008", "两次输入的密码不一致");
        }
        if (!fresh.matches("\\d{6}")) {
            return error("1009", "支付密码须为6位数字");
        }
        if ("modifyPayPassword".equals(msgType) && (blank(req.getString("oldPassword"))
                || !SecurityEditText.decrypt(keyData, req.getString("oldPassword")).equals(user.getString("payPassword")))) {
            return error("1006", "原支付密码错误");
        }
        user.put("payPassword", fresh);
        return ok();
    }

    /** The user, cards, limits and a pay token; with an amount, the order paid from cardNo. */
    private JSONObject userAnswer(JSONObject user, String amount, String cardNo) {
        JSONObject ok = cardList(user);
        JSONObject info = new JSONObject();
        for (String key : new String[] {"accountNo", "usrsysid", "realName", "mobile", "loginName", "certNo", "acctBalance"}) {
            info.put(key, user.getString(key));
        }
        JSONArray cards = user.getJSONArray("cards");
        info.put("cardNo", cards.isEmpty() ? "" : cards.getJSONObject(0).getString("bankCardNo"));
        ok.put("userInfo", info);
        ok.put("withoutPinAmt", user.getString("passwordLessAmt"));
        ok.put("passLessAmt", user.getString("passwordLessAmt"));
        ok.put("couponHexNo", user.getString("usrsysid"));
        ok.put("sn", store.hex(9));
        ok.put("token", store.hex(16));
        ok.put("endDate", new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date(System.currentTimeMillis() + 24L * 3600 * 1000)));
        // the user's pay token until its end date; a newer one makes it stale
        user.put("payToken", ok.getString("token"));
        user.put("payTokenEndDate", ok.getString("endDate"));
        ok.put("invalidTime", "60");
        if (!blank(amount)) {
            JSONObject paid = findCard(user, cardNo);
            long orig = Long.parseLong(amount);
            long discount = paid == null ? 0 : Math.min(orig, Long.parseLong(paid.getString("discountAmt")));
            ok.put("resultCode", "0000");
            ok.put("origAmt", String.valueOf(orig));
            ok.put("discountAmt", String.valueOf(discount));
            ok.put("payAmt", String.valueOf(orig - discount));
            ok.put("orderId", store.nextId());
        }
        JSONObject card = findCard(user, cardNo);
        if (card == null && !cards.isEmpty()) {
            card = cards.getJSONObject(0);
        }
        if (card != null) {
            // the pay token's serial number is a pay code of the card
            JSONObject code = new JSONObject();
            code.put("mobile", user.getString("mobile"));
            code.put("cardNo", card.getString("bankCardNo"));
            code.put("bankName", card.getString("bankName"));
            code.put("orderId", ok.containsKey("orderId") ? ok.getString("orderId") : store.nextId());
            store.payCodes.put(ok.getString("sn"), code);
        }
        return ok;
    }

    /** The user's cards; an expired pay seed is renewed. */
    private JSONObject cardList(JSONObject user) {
        JSONArray cards = user.getJSONArray("cards");
        for (Object o : cards) {
            JSONObject card = (JSONObject) o;
            if (expired(card)) {
                card.put("seed", store.hex(16));
                card.put("expDate", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
            }
        }
        JSONArray media = new JSONArray(new java.util.ArrayList<>(cards));
        if (user.getBooleanValue("balanceMedium")) {
            JSONObject account = new JSONObject();
            account.put("paymentMedium", "9");
            account.put("bankCardNo", "");
            account.put("bankName", "");
            account.put("cardType", "");
            account.put("acctBalance", user.getString("acctBalance"));
            account.put("seed", user.getString("balanceSeed"));
            media.add(account);
        }
        JSONObject ok = ok();
        ok.put("paymentMediaDetail", media);
        ok.put("defaultPayCard", cards.isEmpty() ? "-1" : "0");
        return ok;
    }

    private static JSONObject findCard(JSONObject user, String cardNo) {
        for (Object o : user.getJSONArray("cards")) {
            if (((JSONObject) o).getString("bankCardNo").equals(cardNo)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private JSONObject trustDevice(String msgType, JSONObject req) {
        JSONObject user = store.findUser(req.getString("mobile"));
        if (user == null) {
            return error("1002", "用户不存在");
        }
        JSONArray devices = user.getJSONArray("devices");
        devices.remove(req.getString("deviceId"));
        if ("79904184".equals(msgType)) {
            devices.add(req.getString("deviceId"));
        }
        return ok();
    }

    private JSONObject posStringCode(JSONObject user, JSONObject req) {
        boolean balance = "9".equals(req.getString("paymentMedium")) && user.getBooleanValue("balanceMedium");
        JSONObject card = findCard(user, req.getString("cardNo"));
        if (card == null && !balance) {
            return error("2003", "银行卡不存在");
        }
        // the medium's seed (the NFC dialog sends it as seed, the pay code screen as payToken), or the user's pay token
        String token = blank(req.getString("payToken")) ? req.getString("seed") : req.getString("payToken");
        String seed = balance ? user.getString("balanceSeed") : expired(card) ? null : card.getString("seed");
        String now = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        if (blank(token) || !token.equals(seed)
                && !(token.equals(user.getString("payToken")) && user.getString("payTokenEndDate").compareTo(now) >= 0)) {
            return error("3002", "支付种子已失效");
        }
        if (!blank(req.getString("orderId"))) {
            for (JSONObject code : store.payCodes.values()) {
                if (req.getString("orderId").equals(code.getString("orderId")) && code.getJSONObject("order") != null) {
                    JSONObject ok = ok();
                    ok.put("order", code.getJSONObject("order"));
                    ok.put("respInfo", "");
                    return ok;
                }
            }
        }
        JSONObject code = new JSONObject();
        String sn = "62" + store.nextId() + store.nextId().substring(4);
        code.put("mobile", user.getString("mobile"));
        code.put("cardNo", balance ? "" : card.getString("bankCardNo"));
        code.put("bankName", balance ? "账户余额" : card.getString("bankName"));
        code.put("balance", balance);
        code.put("orderId", blank(req.getString("orderId")) ? store.nextId() : req.getString("orderId"));
        store.payCodes.put(sn, code);
        JSONObject ok = ok();
        ok.put("sn", sn);
        ok.put("invalidTime", "60");
        ok.put("orderId", code.getString("orderId"));
        return ok;
    }

    private JSONObject posStringCodeStatus(String msgType, JSONObject req) {
        JSONObject code = store.payCodes.get(String.valueOf(req.getString("sn")));
        if (code == null) {
            for (JSONObject c : store.payCodes.values()) {
                if (c.getString("orderId").equals(req.getString("orderId"))) {
                    code = c;
                }
            }
        }
        if (code == null) {
            return error("3001", "付款码不存在");
        }
        JSONObject order = code.getJSONObject("order");
        JSONObject ok = ok();
        if ("getPosStringCodeStatus".equals(msgType)) {
            ok.put("orderState", order == null ? "0" : "1");
        } else if (order == null) {
            order = new JSONObject();
            order.put("orderId", code.getString("orderId"));
            order.put("state", "3");
        }
        ok.put("order", order);
        ok.put("respInfo", "");
        return ok;
    }

    private static JSONObject coupons(JSONArray coupons) {
        JSONArray[] lists = {new JSONArray(), new JSONArray(), new JSONArray()};
        for (Object o : coupons) {
            lists[Integer.parseInt(((JSONObject) o).getString("state")) - 1].add(o);
        }
        JSONObject ok = ok();
        String[] names = {"enable", "used", "expired"};
        for (int i = 0; i < 3; i++) {
            ok.put(names[i] + "Coupons", lists[i]);
            ok.put(names[i] + "Records", String.valueOf(lists[i].size()));
        }
        return ok;
    }

    /** Plans of 1, 3, 6 and 12 periods; a fee of 0.6% of the amount a period (fen). */
    private static JSONObject instalments(String amount) {
        if (blank(amount) || !amount.matches("\\d+")) {
            return error("4001", "金额不正确");
        }
        long total = Long.parseLong(amount);
        JSONArray plans = new JSONArray();
        for (int n : new int[] {1, 3, 6, 12}) {
            JSONObject plan = new JSONObject();
            plan.put("installPeriod", String.valueOf(n));
            plan.put("instalmentAmt", String.valueOf((total + n - 1) / n));
            plan.put("installmentFee", String.valueOf(n == 1 ? 0 : total * 6 / 1000));
            plans.add(plan);
        }
        JSONObject ok = ok();
        ok.put("instalmentInfo", plans);
        return ok;
    }

    private static boolean expired(JSONObject card) {
        return card.getString("expDate").compareTo(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date())) < 0;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static JSONObject ok() {
        return error("0000", "成功");
    }

    static JSONObject error(String code, String info) {
        JSONObject json = new JSONObject();
        json.put("errCode", code);
        json.put("errInfo", info);
        return json;
    }
}
