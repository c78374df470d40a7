// Stands in for the backend gateway's bill actions and the Xiamen public-service queries behind its relay.
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/**
 * The bill and public-service screens' actions on the stand-in gateway, answered from the request
 * and the store's users (a user's bills in user.getJSONArray("orders"), newest first).
 */
public final class BillActions {

    /** Rows in one page of bills. */
    static final int PAGE = 10;

    private BillActions() {
    }

    static void install(GatewayActions actions) {
        // the user's bills, newest first: orderType the operType codes wanted ("" all), category "2" the discounted ones;
        // pageSize is the 1-based row the page starts at, answered with the next one in fromMoile
        actions.register("mobile/generic/query#11000025", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            String orderType = biz.getString("orderType");
            List<String> types = orderType == null || orderType.isEmpty() ? null : Arrays.asList(orderType.split(","));
            boolean discounted = "2".equals(biz.getString("category"));
            JSONArray wanted = new JSONArray();
            for (Object o : user.getJSONArray("orders")) {
                JSONObject order = (JSONObject) o;
                if (discounted ? order.getString("eventTitle") != null
                        : types == null || types.contains(order.getString("operType"))) {
                    wanted.add(order);
                }
            }
            int from = Math.max(1, biz.getIntValue("pageSize"));
            JSONArray page = new JSONArray();
            for (int i = from - 1; i < wanted.size() && page.size() < PAGE; i++) {
                page.add(wanted.get(i));
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("resultSet", page);
            answer.put("fromLm", biz.getIntValue("fromLm"));
            answer.put("fromMoile", from + page.size());
            answer.put("hasMore", from - 1 + page.size() < wanted.size() ? "1" : "0");
            answer.put("resultMessage", page.isEmpty() ? "暂无账单" : "");
            return answer;
        });
        // a bill's current state
        actions.register("mobile/generic/info#71000088", (biz, req) -> {
            JSONObject order = orderOf(actions.store.findUserById(biz.getString("customerId")), biz.getString("orderId"));
            if (order == null) {
                return GatewayStubServer.error("1302", "订单不存在");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("state", order.getString("state"));
            answer.put("payState", order.getString("payState"));
            return answer;
        });
        // medical insurance online settlement: the bill page for the user's medicare card
        actions.register("xiamenTransfer/adp-xmyb/bill-url", (biz, req) -> {
            JSONObject card = AccountActions.cardOf(actions.store.findUserById(biz.getString("customerId")), "9903");
            if (card == null || !card.getString("bankCardNo").equals(biz.getString("cardNo"))) {
                return GatewayStubServer.error("1303", "未绑定医保卡");
            }
            String token = actions.store.nextId();
            card.put("billToken", token);
            JSONObject answer = GatewayActions.ok();
            answer.put("billUrl", "http://127.0.0.1/adp-xmyb/bill?token=" + token);
            return answer;
        });
        // delete a bill (state DEL)
        actions.register("mobile/generic/info#71000041", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            if (!"DEL".equals(biz.getString("state"))) {
                return GatewayStubServer.error("1301", "不支持的操作");
            }
            JSONObject order = orderOf(user, biz.getString("orderId"));
            if (order == null) {
                return GatewayStubServer.error("1302", "订单不存在");
            }
            user.getJSONArray("orders").remove(order);
            return GatewayActions.ok();
        });
    }

    /** The user's bill with this id, or null. */
    static JSONObject orderOf(JSONObject user, String orderId) {
        if (user != null) {
            for (Object o : user.getJSONArray("orders")) {
                if (((JSONObject) o).getString("orderId").equals(orderId)) {
                    return (JSONObject) o;
                }
            }
        }
        return null;
    }
}
