// Stands in for the backend gateway's bill actions and the Xiamen public-service queries behind its relay.
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The bill and public-service screens' actions on the stand-in gateway, answered from the request
 * and the store's users (a user's bills in user.getJSONArray("orders"), newest first).
 */
public final class BillActions {

    /** Rows in one page of bills. */
    static final int PAGE = 10;

    private BillActions() {
    }

    /** Each gateway's library login codes: code -> the user name that confirmed it ("" while waiting). */
    private static final Map<GatewayActions, Map<String, String>> LIBRARY =
            Collections.synchronizedMap(new WeakHashMap<GatewayActions, Map<String, String>>());

    /** The gateway's library login codes, as the library's terminals show them. */
    public static Map<String, String> libraryCodes(GatewayActions actions) {
        synchronized (LIBRARY) {
            Map<String, String> codes = LIBRARY.get(actions);
            if (codes == null) {
                codes = new ConcurrentHashMap<String, String>();
                LIBRARY.put(actions, codes);
            }
            return codes;
        }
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
        // medical costs of one kind (billType 0 drugstore, 1 outpatient, 2 hospital) paid from dateFrom to dateTo
        // (yyyyMMdd), the user's own (cardNo is the ID number), by page and rows
        actions.register("mobile/generic/info#77805154", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            if (user == null || !String.valueOf(user.getString("certNo")).equals(biz.getString("cardNo"))) {
                return GatewayStubServer.error("1304", "未查询到参保信息");
            }
            JSONArray wanted = new JSONArray();
            for (Object o : records(user, "medicalCosts")) {
                JSONObject cost = (JSONObject) o;
                if (cost.getString("billType").equals(biz.getString("billType"))
                        && within(cost.getString("payDate"), biz.getString("dateFrom"), biz.getString("dateTo"))) {
                    wanted.add(cost);
                }
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("totalCount", String.valueOf(wanted.size()));
            answer.put("detail", page(wanted, biz.getIntValue("page"), biz.getIntValue("rows")));
            return answer;
        });
        // social insurance payments of one insurance (insCode, accType) from monthFrom to monthTo (yyyyMM), by page and rows
        actions.register("mobile/generic/info#77801157", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            if (user == null || !String.valueOf(user.getString("certNo")).equals(biz.getString("cardNo"))) {
                return GatewayStubServer.error("1305", "未查询到社保信息");
            }
            JSONArray wanted = new JSONArray();
            for (Object o : records(user, "socialPayments")) {
                JSONObject pay = (JSONObject) o;
                if (pay.getString("insCode").equals(biz.getString("insCode")) && pay.getString("accType").equals(biz.getString("accType"))
                        && within(pay.getString("monthTo"), biz.getString("monthFrom"), biz.getString("monthTo"))) {
                    wanted.add(pay);
                }
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("totalCount", String.valueOf(wanted.size()));
            answer.put("detail", page(wanted, biz.getIntValue("page"), biz.getIntValue("rows")));
            return answer;
        });
        // housing fund account of the person (certType "A", the user's ID number): user.getJSONObject("fund")
        actions.register("mobile/generic/info#17801156", (biz, req) -> {
            JSONObject user = person(actions, biz);
            if (user == null || user.getJSONObject("fund") == null) {
                return GatewayStubServer.error("1306", "未查询到公积金账户");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("detail", new JSONArray().fluentAdd(user.getJSONObject("fund")));
            answer.put("totalCount", "1");
            return answer;
        });
        // housing fund payments of the account (account, bankNo) charged from dateFrom to dateTo, by page and rows
        actions.register("mobile/generic/info#17802156", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            JSONObject fund = user == null ? null : user.getJSONObject("fund");
            if (fund == null || !fund.getString("account").equals(biz.getString("account"))
                    || !fund.getString("bankNo").equals(biz.getString("bankNo"))) {
                return GatewayStubServer.error("1306", "未查询到公积金账户");
            }
            JSONArray wanted = new JSONArray();
            for (Object o : records(user, "fundPayments")) {
                if (within(((JSONObject) o).getString("chargeDate"), biz.getString("dateFrom"), biz.getString("dateTo"))) {
                    wanted.add(o);
                }
            }
            return paged(wanted, biz);
        });
        // housing fund loan of the person (certType "A", ID number, name): user.getJSONObject("loan")
        actions.register("mobile/generic/info#17803156", (biz, req) -> {
            JSONObject user = person(actions, biz);
            if (user == null || user.getJSONObject("loan") == null
                    || !String.valueOf(user.getString("realName")).equals(biz.getString("certName"))) {
                return GatewayStubServer.error("1307", "未查询到贷款信息");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("detail", new JSONArray().fluentAdd(user.getJSONObject("loan")));
            answer.put("totalCount", "1");
            return answer;
        });
        // repayments of the loan contract (contId) from dateFrom to dateTo, by page and rows
        actions.register("mobile/generic/info#17804156", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            JSONObject loan = user == null ? null : user.getJSONObject("loan");
            if (loan == null || !loan.getString("contId").equals(biz.getString("contId"))) {
                return GatewayStubServer.error("1307", "未查询到贷款信息");
            }
            JSONArray wanted = new JSONArray();
            for (Object o : records(user, "loanRepayments")) {
                if (within(((JSONObject) o).getString("loanDate"), biz.getString("dateFrom"), biz.getString("dateTo"))) {
                    wanted.add(o);
                }
            }
            return paged(wanted, biz);
        });
        // the loan application's progress steps (contId)
        actions.register("mobile/generic/info#17805156", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            JSONObject loan = user == null ? null : user.getJSONObject("loan");
            if (loan == null || !loan.getString("contId").equals(biz.getString("contId"))) {
                return GatewayStubServer.error("1307", "未查询到贷款信息");
            }
            JSONArray steps = records(user, "loanProgress");
            JSONObject answer = GatewayActions.ok();
            answer.put("detail", steps);
            answer.put("totalCount", String.valueOf(steps.size()));
            return answer;
        });
        // library QR login: the user confirms a code a terminal shows, once
        actions.register("mobile/generic/info#77803155", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            Map<String, String> codes = libraryCodes(actions);
            String code = String.valueOf(biz.getString("qrCode"));
            if (user == null || !user.getString("loginName").equals(biz.getString("userName"))) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            if (!"".equals(codes.get(code))) {
                return GatewayStubServer.error("1308", "二维码已失效");
            }
            codes.put(code, biz.getString("userName"));
            return GatewayActions.ok();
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

    /** The session's user when the query names the user's own ID number (certType "A"), or null. */
    static JSONObject person(GatewayActions actions, JSONObject biz) {
        JSONObject user = actions.store.findUserById(biz.getString("customerId"));
        return user != null && "A".equals(biz.getString("certType"))
                && String.valueOf(user.getString("certNo")).equals(biz.getString("certNo")) ? user : null;
    }

    /** One page (page, rows of the request) of the records, with their count and whether it is the last. */
    static JSONObject paged(JSONArray records, JSONObject biz) {
        int page = Math.max(biz.getIntValue("page"), 1);
        int rows = biz.getIntValue("rows");
        JSONObject answer = GatewayActions.ok();
        answer.put("detail", page(records, page, rows));
        answer.put("totalCount", String.valueOf(records.size()));
        answer.put("isLast", page * rows >= records.size() ? "1" : "0");
        return answer;
    }

    /** The user's records of this kind (a JSON array kept on the user), empty when none. */
    static JSONArray records(JSONObject user, String kind) {
        JSONArray records = user.getJSONArray(kind);
        return records == null ? new JSONArray() : records;
    }

    /** Whether the date (its first digits compared) lies from..to; an open end when blank. */
    static boolean within(String date, String from, String to) {
        return date != null && (from == null || from.isEmpty() || date.compareTo(from) >= 0)
                && (to == null || to.isEmpty() || date.substring(0, Math.min(date.length(), to.length())).compareTo(to) <= 0);
    }

    /** Page number (1-based) of rows rows. */
    static JSONArray page(JSONArray all, int page, int rows) {
        JSONArray out = new JSONArray();
        for (int i = (Math.max(page, 1) - 1) * rows; i < all.size() && out.size() < rows; i++) {
            out.add(all.get(i));
        }
        return out;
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
