// Stands in for the gateway's pay-center actions: merchant orders, order details, default pay mode, balance, discounts, channel query, SMS for pay, and the payments that take the amount off the balance.
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Pay-center actions of the stand-in gateway. An order (orderId, merOrderId, billsMID, amount in
 * fen, payMethod, state) is created by a merchant (ThirdBizPayOrder) or by {@link #addOrder}; the
 * user's balance is "balance" (fen) in the user's JSON. A payment checks the pay password (a
 * keyboard ciphertext), marks the order paid and, when paid from the account, takes the amount
 * off the balance. A wrong pay password answers "HQ".
 */
public class PayCenterActions {

    private static final Map<GatewayStore, PayCenterActions> BY_STORE =
            Collections.synchronizedMap(new WeakHashMap<GatewayStore, PayCenterActions>());

    private final SecureRandom random = new SecureRandom();

    final GatewayActions actions;

    /** orderId -> order */
    private final Map<String, JSONObject> orders = new ConcurrentHashMap<String, JSONObject>();

    /** mobile -> the last pay SMS code sent to it */
    private final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();

    /** pay methods a merchant order offers when its merchant named none */
    public volatile String merchantPayMethods = "37|36-1|36-2";

    private PayCenterActions(GatewayActions actions) {
        this.actions = actions;
    }

    public static PayCenterActions of(GatewayStore store) {
        return BY_STORE.get(store);
    }

    static void install(GatewayActions actions) {
        PayCenterActions pay = new PayCenterActions(actions);
        BY_STORE.put(actions.store, pay);
        pay.register();
    }

    /** An unpaid order of amountFen offering the pay methods ("37|36-1|36-2", "3|4-1|4-2", ...). */
    public JSONObject addOrder(String merOrderId, String billsMID, long amountFen, String payMethod) {
        JSONObject order = new JSONObject();
        order.put("orderId", actions.store.nextId() + String.format("%06d", random.nextInt(1000000)));
        order.put("merOrderId", merOrderId);
        order.put("billsMID", billsMID);
        order.put("merchantId", "898" + billsMID);
        order.put("amount", amountFen);
        order.put("payMethod", payMethod);
        order.put("state", "0");
        orders.put(order.getString("orderId"), order);
        return order;
    }

    public JSONObject order(String orderId) {
        return orderId == null ? null : orders.get(orderId);
    }

    public String lastSmsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    private void register() {
        // a merchant app's order
        actions.register("mobile/generic/order#61000564", (biz, req) -> {
            if (CardActions.empty(biz.getString("billsMID")) || CardActions.empty(biz.getString("sign"))) {
                return GatewayStubServer.error("1003", "商户信息不完整");
            }
            long amount;
            try {
                amount = Long.parseLong(biz.getString("amount"));
            } catch (NumberFormatException e) {
                return GatewayStubServer.error("1006", "金额有误");
            }
            if (amount <= 0) {
                return GatewayStubServer.error("1006", "金额有误");
            }
            JSONObject order = addOrder(biz.getString("merOrderId"), biz.getString("billsMID"), amount, merchantPayMethods);
            order.put("agentMID", biz.getString("agentMID"));
            JSONObject answer = GatewayActions.ok();
            answer.put("orderId", order.getString("orderId"));
            return answer;
        });

        actions.register("mobile/generic/query#11000029", (biz, req) -> {
            JSONObject order = order(biz.getString("orderId"));
            if (order == null) {
                return GatewayStubServer.error("3001", "订单不存在");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("orderId", order.getString("orderId"));
            answer.put("merOrderId", order.getString("merOrderId"));
            answer.put("merchantId", order.getString("merchantId"));
            answer.put("billsMID", order.getString("billsMID"));
            answer.put("agentMID", order.getString("agentMID"));
            answer.put("amount", order.getString("amount"));
            answer.put("payState", order.getString("state"));
            answer.put("payMethod", order.getString("payMethod"));
            JSONArray rows = new JSONArray();
            rows.add(row("merOrderId", order.getString("merOrderId")));
            rows.add(row("orderamt", yuan(order.getLongValue("amount"))));
            answer.put("resultSet", rows);
            return answer;
        });

        // the user's default: the balance when there is one, else the first bound card
        actions.register("mobile/generic/va#19904561", (biz, req) -> {
            JSONObject user = user(biz);
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            JSONObject answer = GatewayActions.ok();
            JSONArray cards = user.getJSONArray("cards");
            if (user.getLongValue("balance") > 0 || cards.isEmpty()) {
                answer.put("payMethod", "01");
                answer.put("acctBalance", String.valueOf(user.getLongValue("balance")));
            } else {
                JSONObject card = cards.getJSONObject(0);
                answer.put("payMethod", "02");
                answer.put("bankCardNo", card.getString("bankCardNo"));
                answer.put("bankCode", card.getString("bankCode"));
                answer.put("bankName", card.getString("bankName"));
                answer.put("cardType", card.getString("debitCreditFlag"));
                answer.put("cardPhone", card.getString("cardPhone"));
            }
            return answer;
        });

        actions.register("mobile/generic/va#11000381", (biz, req) -> {
            JSONObject user = user(biz);
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("acctBalance", String.valueOf(user.getLongValue("balance")));
            return answer;
        });

        // no campaign runs in the stand-in: nothing is discounted
        actions.register("mobile/generic/info#79908194", (biz, req) -> {
            JSONObject answer = GatewayActions.ok();
            answer.put("rstList", new JSONArray());
            return answer;
        });

        // the channel a bound card pays through
        actions.register("mobile/generic/pay#19902561", (biz, req) -> {
            JSONObject user = user(biz);
            JSONObject card = user == null ? null : CardActions.boundCard(user, biz.getString("pAccount"));
            if (card == null) {
                return GatewayStubServer.error("3002", "该卡不支持此交易");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("payChannel", "QUICKPAY");
            answer.put("requiredFactor", "1".equals(card.getString("debitCreditFlag")) ? "CV" : "PW");
            answer.put("pAccount", card.getString("bankCardNo"));
            answer.put("cardType", card.getString("debitCreditFlag"));
            return answer;
        });

        actions.register("mobile/generic/info#71000059", (biz, req) -> {
            String mobile = biz.getString("mobileNo");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return GatewayStubServer.error("1201", "手机号码有误");
            }
            smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return GatewayActions.ok();
        });

        // a card payment's prepare step: the card (the pay that follows checks the pay password)
        actions.register("mobile/generic/pay#29902561", (biz, req) -> {
            JSONObject user = user(biz);
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            if (CardActions.boundCard(user, biz.getString("pAccount")) == null) {
                return GatewayStubServer.error("3002", "该卡不支持此交易");
            }
            return GatewayActions.ok();
        });

        // dynamic pay by card number: the factors the card's channel asks for, its SMS, the prepare step
        actions.register("mobile/generic/query#19901561", (biz, req) -> {
            JSONObject card = CardActions.of(actions.store).issuedCard(biz.getString("pAccount"));
            if (card == null) {
                return GatewayStubServer.error("3002", "该卡不支持此交易");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("requiredFactor", "1".equals(card.getString("cardType")) ? "CV|DC" : "PW|DC");
            answer.put("payChannel", "NOCARD");
            answer.put("callFlow", "1");
            answer.put("billsMID", biz.getString("billsMID"));
            answer.put("billsTID", biz.getString("billsTID"));
            return answer;
        });
        actions.register("mobile/generic/query#19903302", (biz, req) -> {
            String mobile = biz.getString("mobileNo");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                return GatewayStubServer.error("1201", "手机号码有误");
            }
            smsCodes.put(mobile, String.format("%06d", random.nextInt(1000000)));
            return GatewayActions.ok();
        });
        actions.register("mobile/generic/pay#29901561", (biz, req) -> {
            JSONObject user = user(biz);
            JSONObject card = CardActions.of(actions.store).issuedCard(biz.getString("pAccount"));
            if (user == null || card == null) {
                return GatewayStubServer.error("3002", "该卡不支持此交易");
            }
            JSONObject order = order(biz.getString("orderId"));
            if (order == null || !"0".equals(order.getString("state"))) {
                return GatewayStubServer.error("3001", "订单不存在");
            }
            // the factors the channel (19901561) names for every card: the card's phone and the SMS code sent to it
            if (!card.getString("phone").equals(biz.getString("mobileId"))) {
                return GatewayStubServer.error("1104", "银行预留信息不符");
            }
            String sms = biz.getString("smsCode");
            return sms == null || !sms.equals(smsCodes.get(biz.getString("mobileId"))) ? GatewayStubServer.error("3005", "短信验证码错误") : GatewayActions.ok();
        });

        // the cards a user paid by number and chose to remember
        actions.register("mobile/storage/query", (biz, req) -> {
            JSONObject user = user(biz);
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("dataList", user.containsKey("historyCards") ? user.getJSONArray("historyCards") : new JSONArray());
            return answer;
        });
        actions.register("mobile/storage/save", (biz, req) -> {
            JSONObject user = user(biz);
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            JSONObject detail;
            try {
                detail = com.alibaba.fastjson.JSON.parseObject(biz.getString("dataDetail"));
            } catch (RuntimeException e) {
                detail = null;
            }
            if (detail == null || CardActions.empty(detail.getString("cardNumber"))) {
                return GatewayStubServer.error("1101", "卡号不能为空");
            }
            synchronized (user) {
                JSONArray saved = user.containsKey("historyCards") ? user.getJSONArray("historyCards") : new JSONArray();
                user.put("historyCards", saved);
                JSONObject entry = null;
                for (Object o : saved) {
                    if (String.valueOf(((JSONObject) o).getIntValue("dataNo")).equals(biz.getString("dataNo"))) {
                        entry = (JSONObject) o;
                    }
                }
                if (entry == null) {
                    entry = new JSONObject();
                    entry.put("dataNo", saved.size() + 1);
                    saved.add(entry);
                }
                entry.put("dataDetail", detail);
            }
            return GatewayActions.ok();
        });

        // an order to move money from one own card to another
        actions.register("mobile/generic/pay#69901310", (biz, req) -> {
            JSONObject user = user(biz);
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            if (CardActions.boundCard(user, biz.getString("transferAccount")) == null) {
                return GatewayStubServer.error("1107", "未绑定该卡");
            }
            long amount;
            try {
                amount = Long.parseLong(biz.getString("amount"));
            } catch (NumberFormatException e) {
                return GatewayStubServer.error("1006", "金额有误");
            }
            JSONObject order = addOrder(null, null, amount, "");
            order.put("transferAccount", biz.getString("transferAccount"));
            JSONObject answer = GatewayActions.ok();
            answer.put("orderId", order.getString("orderId"));
            return answer;
        });

        // pay that order from the paying card; "00" is done, "HQ" a wrong pay password
        actions.register("mobile/generic/pay#21000310", (biz, req) -> {
            JSONObject user = user(biz);
            JSONObject refused = checkPayer(user, biz);
            if (refused != null) {
                return refused;
            }
            JSONObject order = order(biz.getString("orderId"));
            if (order == null || !"0".equals(order.getString("state"))) {
                return GatewayStubServer.error("3001", "订单不存在");
            }
            if (CardActions.boundCard(user, biz.getString("pAccount")) == null) {
                return GatewayStubServer.error("3002", "该卡不支持此交易");
            }
            order.put("state", "1");
            order.put("pAccount", biz.getString("pAccount"));
            JSONObject answer = GatewayActions.ok();
            answer.put("respCode", "00");
            answer.put("orderId", order.getString("orderId"));
            return answer;
        });

        // dynamic pay (the order's own message type or 21000564) and quick pay (the order's message type)
        GatewayActions.Action pay = (biz, req) -> {
            JSONObject user = user(biz);
            JSONObject refused = checkPayer(user, biz);
            JSONObject unbound = user == null || CardActions.boundCard(user, biz.getString("pAccount")) != null ? null
                    : CardActions.of(actions.store).issuedCard(biz.getString("pAccount"));
            if (unbound != null) {
                refused = checkCard(user, unbound, biz); // pay by card number: the card's own PIN or CVN2
            }
            if (refused != null) {
                return refused;
            }
            JSONObject order = order(biz.getString("orderId"));
            if (order == null) {
                return GatewayStubServer.error("3001", "订单不存在");
            }
            if (!"0".equals(order.getString("state"))) {
                return GatewayStubServer.error("3003", "订单已支付");
            }
            String sms = biz.getString("smsCode");
            String phone = CardActions.empty(biz.getString("carderMobileId")) ? biz.getString("mobileId") : biz.getString("carderMobileId");
            String sent = smsCodes.get(String.valueOf(phone)); // a code sent for this pay must come with it
            if ((sent != null || !CardActions.empty(sms)) && !String.valueOf(sent).equals(sms)) {
                return GatewayStubServer.error("3005", "短信验证码错误");
            }
            long amount = order.getLongValue("amount");
            String account = biz.getString("pAccount");
            if (account != null && account.equals(user.getString("accountNo"))) {
                synchronized (user) {
                    if (user.getLongValue("balance") < amount) {
                        return GatewayStubServer.error("3004", "余额不足");
                    }
                    user.put("balance", user.getLongValue("balance") - amount);
                }
            } else if (CardActions.boundCard(user, account) == null && unbound == null) {
                return GatewayStubServer.error("3002", "该卡不支持此交易");
            }
            order.put("state", "1");
            order.put("pAccount", account);
            order.put("usrsysid", user.getString("usrsysid"));
            smsCodes.remove(String.valueOf(phone)); // used up
            JSONObject answer = GatewayActions.ok();
            answer.put("orderId", order.getString("orderId"));
            answer.put("amount", String.valueOf(amount));
            return answer;
        };
        actions.register("mobile/generic/pay#21000564", pay);
        // quick pay carries the order's message type, which a merchant order leaves unset
        actions.register("mobile/generic/pay", (biz, req) -> biz.getString("msgType") == null ? pay.answer(biz, req) : null);
    }

    /** A card paid by its number: the SMS code sent to its phone, and its PIN (debit) or CVN2 (credit). */
    private JSONObject checkCard(JSONObject user, JSONObject card, JSONObject biz) {
        String phone = CardActions.empty(biz.getString("carderMobileId")) ? biz.getString("mobileId") : biz.getString("carderMobileId");
        if (!card.getString("phone").equals(phone)) {
            return GatewayStubServer.error("1104", "银行预留信息不符");
        }
        String sms = biz.getString("smsCode");
        if (sms == null || !sms.equals(smsCodes.get(phone))) {
            return GatewayStubServer.error("3005", "短信验证码错误");
        }
        CardActions cards = CardActions.of(actions.store);
        boolean credit = "1".equals(card.getString("cardType"));
        String secret = cards.unpack(user, biz.getString(credit ? "cvn2" : "personIdData"));
        if (secret == null || !secret.equals(card.getString(credit ? "cvn2" : "pin"))) {
            return GatewayStubServer.error("1106", credit ? "安全码错误" : "银行卡密码错误");
        }
        return null;
    }

    /** The user and the pay password in personIdData, or the refusal. */
    private JSONObject checkPayer(JSONObject user, JSONObject biz) {
        if (user == null) {
            return GatewayStubServer.error("2001", "登录已失效，请重新登录");
        }
        CardActions cards = CardActions.of(actions.store);
        String pin = cards.unpack(user, biz.getString("personIdData"));
        if (pin == null || !pin.equals(user.getString("payPassword"))) {
            JSONObject answer = GatewayStubServer.error("HQ", "支付密码错误");
            answer.put("respCode", "HQ");
            return answer;
        }
        return null;
    }

    private JSONObject user(JSONObject biz) {
        return CardActions.of(actions.store).user(biz);
    }

    static String yuan(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }

    private static JSONObject row(String key, String value) {
        JSONObject row = new JSONObject();
        row.put("key", key);
        row.put("value", value);
        return row;
    }
}
