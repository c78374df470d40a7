/*
 * Handles the server reply to deleting the user's selected codes. On success it matches each
 * selected id against the displayed codes and clears that code's detail and selection. Matched
 * codes that are not water, power, gas or cable are removed from the displayed list. It then
 * re-runs edit with the current text, shows a toast and reloads the data. An error reply is routed
 * to onError with its code and info.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import android.app.Activity;
import android.text.TextUtils;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.model.UserCode;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.List;

class DeleteUserCodeCallback extends ActivityLoadingView {

    final PaymentBizActivity activity;

    DeleteUserCodeCallback(PaymentBizActivity outer, Activity context) {
        super(context);
        this.activity = outer;
    }

    @Override
    public void onSuccess(BaseResponse response) {

        if (!response.hasError()) {
            // Removals are collected here and applied after the loops, because removing inside the
            // for-each over displayCodes would throw ConcurrentModificationException.
            List<UserCode> toDeleteCodes = new ArrayList<UserCode>();
            // 删除视图数据
            for (String id : activity.selectedIds) {
                for (UserCode hisUserCode : activity.displayCodes) {
                    if (TextUtils.equals(id, hisUserCode.id)) {
                        hisUserCode.dataDetail = null;
                        hisUserCode.isSelect = false;
                        // Uppercasing lets "water" match WATER. Matched utility codes stay in the
                        // list but lose their detail and selection.
                        String type = hisUserCode.subBizType.toUpperCase();
                        if (!TextUtils.equals(type, "WATER")
                                && !TextUtils.equals(type, "POWER")
                                && !TextUtils.equals(type, "GAS")
                                && !TextUtils.equals(type, "CABLE")) {
                            // 非生活缴费码
                            toDeleteCodes.add(hisUserCode);
                        }
                    }
                }
            }
            // 统一删除
            if (toDeleteCodes.size() > 0) {
                activity.displayCodes.removeAll(toDeleteCodes);
            }

            activity.edit(activity.editText);
            activity.showToast(R.string.delete_success);
            activity.reloadData();
        } else {
            this.onError(response, response.getErrorCode(), response.getErrorInfo());
        }

    }

}
