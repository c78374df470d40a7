/*
 * Merges one page of the user's codes from the server into the activity's list. It marks paging
 * finished once this page reaches the total, and turns each entry that has a subBizType into a
 * UserCode. A real water, power or gas code replaces the activity's placeholder of that type, and
 * codes not already present are added. If any code was kept, it shows the header, points
 * displayCodes at userCodes, refreshes the adapter and hides the load-more footer.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.model.UserCode;
import com.chinaums.qmf3g.net.base.BaseResponse;

class UserCodeListCallback extends DefaultRequestDialog {


    final PaymentBizActivity activity;
    final int page;

    UserCodeListCallback(PaymentBizActivity activity, ContextThemeWrapper themeWrapper, int page) {
        super(themeWrapper);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        final JSONObject dataJson = JsonUtils.getJsonObject(response._rawJson);

        final JSONArray userCodeArray = JsonUtils.getJsonArray(dataJson, "userCodeList");
        int totalLength = JsonUtils.getInt(dataJson, "totalElements");
        // Pages hold ten codes and count from zero. Page 2 covers up to 30, so with 25 in total
        // firstLoad is cleared and scrolling stops loading more.
        if ((page + 1) * 10 >= totalLength) {
            // 加载完
            activity.firstLoad = false;
        }

        //有缴费码
        if (userCodeArray != null && userCodeArray.size() > 0) {
            boolean result = false;

            for (int i = 0; i < userCodeArray.size(); i++) {
                final UserCode userCode = JsonUtils.fromJsonString(userCodeArray.getJSONObject(i).toJSONString(), UserCode.class);
                if (!TextUtils.isEmpty(userCode.subBizType)) {
                    // 包含生活缴费码，不允许重复
                    if (TextUtils.equals(userCode.subBizType, "WATER") && activity.userCodes.contains(activity.waterCode)) {
                        activity.userCodes.remove(activity.waterCode);
                    } else if (TextUtils.equals(userCode.subBizType, "POWER") && activity.userCodes.contains(activity.powerCode)) {
                        activity.userCodes.remove(activity.powerCode);
                    } else if (TextUtils.equals(userCode.subBizType, "GAS") && activity.userCodes.contains(activity.gasCode)) {
                        activity.userCodes.remove(activity.gasCode);
                    }
                    // Skipping codes already in the list keeps duplicates out across pages.
                    if (!activity.userCodes.contains(userCode)) {
                        activity.userCodes.add(userCode);
                    }
                    result = true;
                }
            }

            if (result) {
                activity.topLayout.setVisibility(View.VISIBLE);
                // displayCodes then refers to the same list object as userCodes, so later changes
                // to one show in the other.
                activity.displayCodes = activity.userCodes;
                activity.adapter.notifyDataSetChanged();
                // loadMore隐藏
                activity.loadMoreLayout.setVisibility(View.GONE);
            }
        }
    }

}
