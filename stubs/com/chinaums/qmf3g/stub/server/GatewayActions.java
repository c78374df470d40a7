// Stands in for the backend gateway's business actions, dispatched by URI and msgType / msg_txn_code.
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in gateway's actions. A handler is registered under the URI ("servertime/now"), or
 * under URI + "#" + msgType for the generic URIs (e.g. "mobile/generic/info#77802152"), or
 * "forward#" + msg_txn_code for the merchant alliance. Each answer is built from the request and
 * the store; "0000" is success.
 */
public class GatewayActions {

    /** One action: bizData and the whole request in, answer out. */
    public interface Action {
        JSONObject answer(JSONObject bizData, JSONObject request);
    }

    private final Map<String, Action> actions = new ConcurrentHashMap<String, Action>();

    final GatewayStore store;

    public GatewayActions(GatewayStore store) {
        this.store = store;
        register("servertime/now", (biz, req) -> {
            JSONObject answer = ok();
            answer.put("unixTimestampInMilliseconds", store.issueTimestamp());
            return answer;
        });
        // change pay password: accountPIN, newPIN, confirmPIN come as keyboard ciphertexts
        register("mobile/generic/va#11000383", (biz, req) -> {
            JSONObject user = store.findUserById(biz.getString("userCode"));
            if (user == null) {
                return GatewayStubServer.error("2001", "登录已失效，请重新登录");
            }
            String old = unpackPin(user, biz.getString("accountPIN"));
            String pin = unpackPin(user, biz.getString("newPIN"));
            if (old == null || pin == null || !pin.matches("\\d{6}") || !pin.equals(unpackPin(user, biz.getString("confirmPIN")))) {
                return GatewayStubServer.error("1002", "支付密码格式有误");
            }
            if (!old.equals(user.getString("payPassword"))) {
                return GatewayStubServer.error("1003", "原支付密码错误");
            }
            user.put("payPassword", pin);
            return ok();
        });
        LoginActions.install(this);
        HomeActions.install(this);
        OpenSdkActions.install(this);
        AccountActions.install(this);
        SettingsActions.install(this);
        CardActions.install(this);
        ScanActions.install(this);
        BillActions.install(this);
    }

    /** UNPACK-CSII-PIN: the PIN in a keyboard ciphertext bound to the user's account number and a server time handed out, or null. */
    String unpackPin(JSONObject user, String cipherHex) {
        return store.unpackPin(cipherHex, user.getString("accountNo"));
    }

    public void register(String key, Action action) {
        actions.put(key, action);
    }

    /** The answer for the request, or null when no action serves it. */
    public JSONObject dispatch(String uri, JSONObject bizData, JSONObject request) {
        String type = "forward".equals(uri) ? bizData.getString("msg_txn_code") : bizData.getString("msgType");
        Action action = type == null ? null : actions.get(uri + "#" + type);
        if (action == null) {
            action = actions.get(uri);
        }
        return action == null ? null : action.answer(bizData, request);
    }

    public static JSONObject ok() {
        JSONObject json = new JSONObject();
        json.put("errCode", "0000");
        json.put("errInfo", "成功");
        return json;
    }
}
