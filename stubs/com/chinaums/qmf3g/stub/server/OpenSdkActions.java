// Stands in for the open platform's display-list action (the businesses and banners shown in an area).
package com.chinaums.qmf3g.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * bizlist/bizlist/query/byareacontainsnational: the businesses and banners of the request's
 * areaCode together with the national ones, from display.json of the resource host stand-in's
 * files (stubs/com/chinaums/opensdk/stub/server/files, or the folder bcs.res.files names), read
 * once into memory. biz and ads go back as JSON text, as DisplayBizListAction.Response has them.
 */
final class OpenSdkActions {

    private OpenSdkActions() {
    }

    static void install(GatewayActions actions) {
        final JSONObject display = load();
        actions.register("bizlist/bizlist/query/byareacontainsnational", (biz, req) -> {
            JSONArray shown = new JSONArray();
            JSONObject ads = new JSONObject();
            for (String area : new String[]{"national", biz.getString("areaCode")}) {
                JSONObject part = area == null ? null : display.getJSONObject(area);
                if (part != null) {
                    if (part.getJSONArray("biz") != null) {
                        shown.addAll(part.getJSONArray("biz"));
                    }
                    if (part.getJSONObject("ads") != null) {
                        ads.putAll(part.getJSONObject("ads"));
                    }
                }
            }
            JSONObject answer = GatewayActions.ok();
            answer.put("biz", shown.toJSONString());
            answer.put("ads", ads.toJSONString());
            return answer;
        });
    }

    private static JSONObject load() {
        File file = new File(System.getProperty("bcs.res.files", "stubs/com/chinaums/opensdk/stub/server/files"),
                "display.json");
        try {
            return JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}
