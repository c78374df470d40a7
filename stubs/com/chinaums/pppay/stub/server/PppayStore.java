// Stands in for the payment component's server data (pppay.server.url): users, bound cards, SMS codes, random keys, pay codes, coupons, in memory.
package com.chinaums.pppay.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in payment server's store. A user (by mobile) is a JSON object with the fields of the
 * component's UserInfo plus its pay password, cards (SeedItemInfo fields), coupons, password-free
 * limit and trusted devices. Banks are known by card-number prefix.
 */
public class PppayStore {

    private final SecureRandom random = new SecureRandom();

    private final AtomicLong ids = new AtomicLong(20000001L);

    /** mobile -> user */
    private final Map<String, JSONObject> users = new ConcurrentHashMap<>();

    /** card-number prefix -> {bankName, bankCode, cardType} */
    private final Map<String, JSONObject> banks = new ConcurrentHashMap<>();

    /** mobile -> last SMS code sent */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();

    /** keyId -> keyData */
    final Map<String, String> keys = new ConcurrentHashMap<>();

    /** pay code sn -> {mobile, cardNo, bankName, balance (paid from the balance), orderId, order} */
    final Map<String, JSONObject> payCodes = new ConcurrentHashMap<>();

    /** Registers a user and returns it; its pay password may be null (not set yet). */
    public JSONObject addUser(String mobile, String realName, String certNo, String payPassword) {
        JSONObject user = new JSONObject();
        String id = String.valueOf(ids.getAndIncrement());
        user.put("usrsysid", id);
        user.put("accountNo", "8" + id);
        user.put("loginName", mobile);
        user.put("mobile", mobile);
        user.put("realName", realName);
        user.put("certNo", certNo);
        user.put("acctBalance", "0");
        user.put("payPassword", payPassword);
        user.put("passwordLessAmt", "");
        user.put("cards", new JSONArray());
        user.put("coupons", new JSONArray());
        user.put("devices", new JSONArray());
        users.put(mobile, user);
        return user;
    }

    public JSONObject findUser(String mobile) {
        return mobile == null ? null : users.get(mobile);
    }

    /** Makes cards whose number starts with prefix known as this bank's; cardType "0" debit, "1" credit. */
    public void addBank(String prefix, String bankName, String bankCode, String cardType) {
        JSONObject bank = new JSONObject();
        bank.put("bankName", bankName);
        bank.put("bankCode", bankCode);
        bank.put("cardType", cardType);
        banks.put(prefix, bank);
    }

    JSONObject bankOf(String cardNo) {
        if (cardNo == null) {
            return null;
        }
        for (Map.Entry<String, JSONObject> e : banks.entrySet()) {
            if (cardNo.startsWith(e.getKey())) {
                return e.getValue();
            }
        }
        return null;
    }

    /** Binds a card of a known bank to the user with a fresh pay seed; returns it (SeedItemInfo fields). */
    public JSONObject addCard(String mobile, String cardNo) {
        JSONObject bank = bankOf(cardNo);
        JSONObject card = new JSONObject();
        card.put("bankCardNo", cardNo);
        card.put("bankName", bank.getString("bankName"));
        card.put("bankCode", bank.getString("bankCode"));
        card.put("cardType", bank.getString("cardType"));
        card.put("paymentMedium", "1".equals(bank.getString("cardType")) ? "2" : "1");
        card.put("mediaId", nextId());
        card.put("obfuscatedId", hex(8));
        card.put("seed", hex(16));
        card.put("expDate", new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
        card.put("discountAmt", "0");
        findUser(mobile).getJSONArray("cards").add(card);
        return card;
    }

    /** Lets the user pay from the account balance (fen), listed after the cards (medium "9"). */
    public void addBalance(String mobile, String acctBalance) {
        findUser(mobile).put("acctBalance", acctBalance);
        findUser(mobile).put("balanceMedium", true);
        findUser(mobile).put("balanceSeed", hex(16));
    }

    /** Gives the user a coupon; state "1" usable, "2" used, "3" expired. */
    public JSONObject addCoupon(String mobile, String couponValue, String subtitle, String state) {
        JSONObject coupon = new JSONObject();
        coupon.put("couponNo", nextId());
        coupon.put("couponValue", couponValue);
        coupon.put("subtitle", subtitle);
        coupon.put("beginTime", "20260101");
        coupon.put("endTime", "20271231");
        coupon.put("state", state);
        findUser(mobile).getJSONArray("coupons").add(coupon);
        return coupon;
    }

    /** Sends (keeps) a new six-digit SMS code for the mobile. */
    String sendSmsCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobile, code);
        return code;
    }

    /** The code last sent to the mobile, as the user reads it off the phone. */
    public String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    /** Whether code is the one last sent to mobile. */
    boolean checkSmsCode(String mobile, String code) {
        return code != null && mobile != null && code.equals(smsCodes.get(mobile));
    }

    /**
     * A merchant's POS takes the pay code sn for amount (fen): the order is paid from the code's
     * card or the user's balance. Returns false for an unknown or used code, or a balance short of the amount.
     */
    public boolean posPay(String sn, String amount) {
        JSONObject code = payCodes.get(sn);
        if (code == null || code.getJSONObject("order") != null) {
            return false;
        }
        if (code.getBooleanValue("balance")) {
            JSONObject user = findUser(code.getString("mobile"));
            long left = Long.parseLong(user.getString("acctBalance")) - Long.parseLong(amount);
            if (left < 0) {
                return false;
            }
            user.put("acctBalance", String.valueOf(left));
        }
        JSONObject order = new JSONObject();
        order.put("orderId", code.getString("orderId"));
        order.put("state", "1");
        order.put("orderAmt", amount);
        order.put("totalamt", amount);
        order.put("accBankName", code.getString("bankName"));
        code.put("order", order);
        return true;
    }

    String nextId() {
        return String.valueOf(ids.getAndIncrement());
    }

    String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x & 0xff));
        }
        return sb.toString();
    }
}
