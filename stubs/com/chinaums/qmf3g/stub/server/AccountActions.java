// Stands in for the backend gateway's account actions: profile edits, card-bag cards, ID code, credit report, offers.
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The account screens' actions on the stand-in gateway, answered from the request and the store's
 * users (a user's cards in user.getJSONArray("cards")).
 */
public final class AccountActions {

    private AccountActions() {
    }

    /** Each gateway's bank-card offers (the alliance's events), by event_no. */
    private static final Map<GatewayActions, Map<String, JSONObject>> EVENTS =
            Collections.synchronizedMap(new WeakHashMap<GatewayActions, Map<String, JSONObject>>());

    /**
     * The gateway's bank-card offers by event_no: event_desc, end_date (yyyy-MM-dd), card_bground_color,
     * shops (the shop_no taking part) and participants_number.
     */
    public static Map<String, JSONObject> bankEvents(GatewayActions actions) {
        synchronized (EVENTS) {
            Map<String, JSONObject> events = EVENTS.get(actions);
            if (events == null) {
                events = new ConcurrentHashMap<String, JSONObject>();
                EVENTS.put(actions, events);
            }
            return events;
        }
    }

    static void install(GatewayActions actions) {
        // user/cp/nickname/modify and user/cp/gender/modify carry no user field: the user logged in on the device
        actions.register("user/cp/nickname/modify", (biz, req) -> {
            JSONObject user = actions.store.userOnDevice(biz);
            String nickname = biz.getString("newNickname");
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            if (nickname == null || nickname.trim().isEmpty()) {
                return GatewayStubServer.error("1101", "昵称不能为空");
            }
            user.put("nickname", nickname.trim());
            JSONObject answer = GatewayActions.ok();
            answer.put("nickname", nickname.trim());
            return answer;
        });
        actions.register("user/cp/gender/modify", (biz, req) -> {
            JSONObject user = actions.store.userOnDevice(biz);
            String gender = biz.getString("newGender");
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            if (!"0".equals(gender) && !"1".equals(gender)) {
                return GatewayStubServer.error("1102", "性别有误");
            }
            user.put("gender", gender);
            JSONObject answer = GatewayActions.ok();
            answer.put("gender", gender);
            return answer;
        });
        // unbind a card-bag card (medicare 9903, social 9904, health 9905, library 9906) with the pay PIN
        actions.register("mobile/generic/info#77809153", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            if (!String.valueOf(user.getString("payPassword")).equals(actions.unpackPin(user, biz.getString("accountPIN")))) {
                return GatewayStubServer.error("1003", "支付密码错误");
            }
            return removeCard(user, biz.getString("bankCardNo"));
        });
        // medical insurance account balance of the user's medicare card (cardNo is the ID number)
        actions.register("mobile/generic/info#70592153", (biz, req) -> {
            JSONObject card = cardOf(actions.store.findUserById(biz.getString("customerId")), "9903");
            if (card == null) {
                return GatewayStubServer.error("1202", "未绑定医保卡");
            }
            JSONObject answer = GatewayActions.ok();
            for (String field : new String[] {"phyBalance", "accBalance", "purBalance", "userName", "jobStatus"}) {
                answer.put(field, card.getString(field));
            }
            return answer;
        });
        // bind the citizen's medical insurance card (bankCardNo) after checking name and ID number
        actions.register("mobile/generic/info#77807153", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            if (!String.valueOf(user.getString("realName")).equals(biz.getString("userName"))
                    || !String.valueOf(user.getString("certNo")).equals(biz.getString("certNo"))) {
                return GatewayStubServer.error("1204", "姓名或证件号码有误");
            }
            if (cardOf(user, "9903") != null) {
                return GatewayStubServer.error("1205", "已绑定医保卡");
            }
            addCard(user, "9903", "医保卡", biz.getString("bankCardNo"), "0");
            JSONObject answer = GatewayActions.ok();
            answer.put("memo", "绑定成功");
            return answer;
        });
        // the citizen's ID QR code (bizType 001): a fresh code bound to the user, kept for the scanner's side
        actions.register("mobile/generic/info#77808152", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            if (user == null || !user.getString("loginName").equals(biz.getString("userName"))) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            if (!"001".equals(biz.getString("bizType"))) {
                return GatewayStubServer.error("1206", "业务类型有误");
            }
            String code = "XMID" + biz.getString("bizType") + user.getString("usrsysid") + actions.store.nextId();
            user.put("idQrCode", code);
            JSONObject answer = GatewayActions.ok();
            answer.put("qrCode", code);
            return answer;
        });
        // personal credit report: the records kept for the user's ID number
        actions.register("mobile/generic/info#77804155", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            if (user == null || user.getString("certNo") == null || !user.getString("certNo").equals(biz.getString("certNo"))) {
                return GatewayStubServer.error("1207", "证件信息有误");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("detail", user.containsKey("credit") ? user.getJSONArray("credit") : new JSONArray());
            return answer;
        });
        // alliance M10007: a bank-card offer's detail at one shop taking part
        actions.register("forward#M10007", (biz, req) -> {
            JSONObject event = bankEvents(actions).get(String.valueOf(biz.getString("event_no")));
            JSONObject detail = new JSONObject();
            detail.put("msg_txn_code", "M10007");
            if (event == null || !event.getJSONArray("shops").contains(biz.getString("shop_no"))) {
                detail.put("msg_rsp_code", "1001");
                detail.put("msg_rsp_desc", "该门店无此优惠");
            } else {
                detail.putAll(event);
                detail.remove("shops");
                detail.put("msg_rsp_code", "0000");
                detail.put("msg_rsp_desc", "成功");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("response", detail.toJSONString());
            return answer;
        });
        // Xiamen back ends behind the relay, by requestUri
        // (each registered as "xiamenTransfer" + requestUri)
        actions.register("mobile/generic/bizrelay#xiamenTransfer", (biz, req) -> {
            JSONObject answer = actions.dispatch("xiamenTransfer" + biz.getString("requestUri"), biz, req);
            return answer == null ? GatewayStubServer.error("404", "未知服务:" + biz.getString("requestUri")) : answer;
        });
        // social security person record: the fields kept on the user's social security card
        actions.register("xiamenTransfer/adp-xmyb-query/social-query", (biz, req) -> {
            JSONObject card = cardOf(actions.store.findUserById(biz.getString("customerId")), "9904");
            if (card == null || !String.valueOf(card.getString("certifId")).equals(biz.getString("cardNo"))) {
                return GatewayStubServer.error("1203", "未查询到社保信息");
            }
            JSONObject answer = GatewayActions.ok();
            answer.putAll(card);
            return answer;
        });
    }

    /** The user's card-bag card of this bank code, or null. */
    static JSONObject cardOf(JSONObject user, String bankCode) {
        if (user != null) {
            for (Object o : user.getJSONArray("cards")) {
                if (bankCode.equals(((JSONObject) o).getString("bankCode"))) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }

    /** Removes the user's card with this number: ok, or an error when none is bound. */
    static JSONObject removeCard(JSONObject user, String cardNo) {
        JSONArray cards = user.getJSONArray("cards");
        for (int i = 0; i < cards.size(); i++) {
            if (cards.getJSONObject(i).getString("bankCardNo").equals(cardNo)) {
                cards.remove(i);
                return GatewayActions.ok();
            }
        }
        return GatewayStubServer.error("1201", "该卡未绑定");
    }

    /** Binds a card to the user (the shape of the app's BindBankCard) and returns it. */
    static JSONObject addCard(JSONObject user, String bankCode, String bankName, String cardNo, String debitCreditFlag) {
        JSONObject card = new JSONObject();
        card.put("bankCode", bankCode);
        card.put("bankName", bankName);
        card.put("bankCardNo", cardNo);
        card.put("debitCreditFlag", debitCreditFlag);
        card.put("cardPhone", user.getString("mobile"));
        user.getJSONArray("cards").add(card);
        return card;
    }
}
