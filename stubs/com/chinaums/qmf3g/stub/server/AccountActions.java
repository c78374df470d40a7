// Stands in for the backend gateway's account actions: profile edits, bound cards, card-bag cards, ID code, credit report, offers.
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSONObject;

/**
 * The account screens' actions on the stand-in gateway, answered from the request and the store's
 * users (a user's cards in user.getJSONArray("cards")).
 */
final class AccountActions {

    private AccountActions() {
    }

    static void install(GatewayActions actions) {
        // user/cp/nickname/modify and user/cp/gender/modify carry no user field: the gateway session's user
        actions.register("user/cp/nickname/modify", (biz, req) -> {
            String nickname = biz.getString("newNickname");
            if (nickname == null || nickname.trim().isEmpty()) {
                return GatewayStubServer.error("1101", "昵称不能为空");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("nickname", nickname.trim());
            return answer;
        });
        actions.register("user/cp/gender/modify", (biz, req) -> {
            String gender = biz.getString("newGender");
            if (!"0".equals(gender) && !"1".equals(gender)) {
                return GatewayStubServer.error("1102", "性别有误");
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("gender", gender);
            return answer;
        });
    }
}
