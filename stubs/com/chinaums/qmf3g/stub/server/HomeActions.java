// Stands in for the backend gateway's home-tab actions: real-name audit state, utility
// bill account numbers, and the merchant alliance's recommended shops, follows and member cards (forward).
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The home tab's actions and their data: the shops of the alliance. A user's follows ("followedShops"), member cards ("memberCards"), bound cards ("cards")
 * and bill account numbers ("paymentCodes") sit in the user's JSON object.
 */
public final class HomeActions {

    private static final Map<GatewayActions, HomeActions> BY_GATEWAY = new WeakHashMap<GatewayActions, HomeActions>();

    /** Alliance shops, each with shop_no, shop_name, latitude, longitude, event_type, ... */
    public final List<JSONObject> shops = new CopyOnWriteArrayList<JSONObject>();

    private final GatewayStore store;

    private HomeActions(GatewayStore store) {
        this.store = store;
    }

    /** The home actions of a gateway. */
    public static synchronized HomeActions of(GatewayActions actions) {
        return BY_GATEWAY.get(actions);
    }

    static void install(GatewayActions actions) {
        final HomeActions home = new HomeActions(actions.store);
        synchronized (HomeActions.class) {
            BY_GATEWAY.put(actions, home);
        }
        // real-name audit state, asked before a business that checks the account state: "1" certified
        actions.register("mobile/generic/va#79902601", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("userCode"));
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            JSONObject answer = GatewayActions.ok();
            String audit = user.getString("auditStatus");
            answer.put("auditStatus", audit != null ? audit : "1".equals(user.getString("identityValidStat")) ? "1" : "0");
            answer.put("userCode", user.getString("usrsysid"));
            return answer;
        });
        // utility bill account numbers, by page
        actions.register("mobile/generic/info#71000082", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            JSONArray all = new JSONArray();
            for (Object o : list(user, "paymentCodes")) {
                if (String.valueOf(biz.getString("bizType")).equals(((JSONObject) o).getString("bizType"))) {
                    all.add(o);
                }
            }
            int size = Math.max(1, biz.getIntValue("size"));
            int from = Math.min(all.size(), biz.getIntValue("page") * size);
            JSONObject answer = GatewayActions.ok();
            answer.put("userCodeList", new JSONArray(all.subList(from, Math.min(all.size(), from + size))));
            answer.put("totalElements", all.size());
            return answer;
        });
        // delete bill account numbers: id is a comma-separated list
        actions.register("mobile/generic/info#71000083", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("customerId"));
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            String ids = biz.getString("id");
            if (ids == null || ids.isEmpty()) {
                return GatewayStubServer.error("3001", "请选择要删除的项目");
            }
            List<String> gone = Arrays.asList(ids.split(","));
            list(user, "paymentCodes").removeIf(o -> gone.contains(((JSONObject) o).getString("id")));
            return GatewayActions.ok();
        });
        // alliance: shops near the client's position, nearest first, with their distance in metres
        actions.register("forward#M10011", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("user_no"));
            double lat = biz.getDoubleValue("latitude");
            double lng = biz.getDoubleValue("longitude");
            List<JSONObject> near = new ArrayList<JSONObject>();
            for (JSONObject shop : home.shops) {
                long metres = Math.round(distance(lat, lng, shop.getDoubleValue("latitude"), shop.getDoubleValue("longitude")));
                if (metres <= 5000) {
                    JSONObject s = new JSONObject(shop);
                    s.put("distance", String.valueOf(metres));
                    s.put("is_follow", user != null && list(user, "followedShops").contains(shop.getString("shop_no")) ? "1" : "0");
                    s.put("is_member", user != null && list(user, "memberCards").contains(shop.getString("shop_no")) ? "1" : "0");
                    near.add(s);
                }
            }
            near.sort(Comparator.comparingDouble(s -> s.getDoubleValue("distance")));
            JSONObject inner = alliance(biz);
            inner.put("shop_list", near);
            return forwarded(inner);
        });
        // alliance: follow (is_follow 1) or unfollow (0) a shop
        actions.register("forward#M10004", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("user_no"));
            JSONObject shop = home.shop(biz.getString("shop_no"));
            if (user == null || shop == null) {
                return forwarded(allianceError(biz, user == null ? "请先登录" : "商户不存在"));
            }
            JSONArray follows = list(user, "followedShops");
            follows.remove(shop.getString("shop_no"));
            if (biz.getIntValue("is_follow") == 1) {
                follows.add(shop.getString("shop_no"));
            }
            return forwarded(alliance(biz));
        });
        // alliance: become a member of a shop with its card issuer's code
        actions.register("forward#M10005", (biz, req) -> {
            JSONObject user = actions.store.findUserById(biz.getString("user_no"));
            JSONObject shop = home.shop(biz.getString("shop_no"));
            if (user == null) {
                return forwarded(allianceError(biz, "请先登录"));
            }
            if (shop == null || !String.valueOf(shop.getString("member_card_issue_code")).equals(biz.getString("member_card_issue_code"))) {
                return forwarded(allianceError(biz, "该商户暂不发放会员卡"));
            }
            JSONArray members = list(user, "memberCards");
            if (!members.contains(shop.getString("shop_no"))) {
                members.add(shop.getString("shop_no"));
            }
            JSONObject inner = alliance(biz);
            inner.put("member_level_name", shop.getString("member_level_name"));
            return forwarded(inner);
        });
    }

    private JSONObject shop(String shopNo) {
        for (JSONObject shop : shops) {
            if (shop.getString("shop_no").equals(shopNo)) {
                return shop;
            }
        }
        return null;
    }

    static JSONArray list(JSONObject user, String name) {
        synchronized (user) {
            JSONArray list = user.getJSONArray(name);
            if (list == null) {
                list = new JSONArray();
                user.put(name, list);
            }
            return list;
        }
    }

    private static JSONObject alliance(JSONObject biz) {
        JSONObject inner = new JSONObject();
        inner.put("msg_txn_code", biz.getString("msg_txn_code"));
        inner.put("msg_rsp_code", "0000");
        inner.put("msg_rsp_desc", "成功");
        return inner;
    }

    private static JSONObject allianceError(JSONObject biz, String desc) {
        JSONObject inner = alliance(biz);
        inner.put("msg_rsp_code", "9999");
        inner.put("msg_rsp_desc", desc);
        return inner;
    }

    /** The gateway's answer to a forward: the alliance's answer as text under "response". */
    private static JSONObject forwarded(JSONObject inner) {
        JSONObject answer = GatewayActions.ok();
        answer.put("response", inner.toJSONString());
        return answer;
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
