/*
 * Stores a city as JSON text under the given tag in the open SDK's history store; a null city
 * stores an empty string under that tag.
 */
package com.chinaums.qmf3g.activity.functions.common.util;

import com.chinaums.opensdk.manager.OpenHistoryDataManager;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.qmf3g.model.CityCode;

/** 城市列表历史记录 */
public class CityHistoryHelper {

    public static void saveCityHistory(CityCode city, String tag) {
        if (city == null) {
            OpenHistoryDataManager.setHistoryData(tag, "");
        } else {
            String str = JsonUtils.convert2Json(city).toJSONString();
            OpenHistoryDataManager.setHistoryData(tag, str);
        }
    }

}
