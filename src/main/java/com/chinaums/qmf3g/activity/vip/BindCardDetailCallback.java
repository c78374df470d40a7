/*
 * Receives the bound-card list requested by ActivityPersonMedicate and appends it to that
 * activity's bindCards. An error-free reply with a non-empty bindCardDetail is added to the
 * existing list. An error flag, an empty or null list, a timeout or an error callback leave
 * bindCards unchanged, so the activity keeps showing the bind-card dialog.
 */
package com.chinaums.qmf3g.activity.vip;

import android.app.Activity;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.model.bank.BindAllCard;
import com.chinaums.qmf3g.net.action.ElectronVipCardDetailAction;
import com.chinaums.qmf3g.net.base.BaseResponse;

import java.util.List;

class BindCardDetailCallback extends ActivityLoadingView {

    final ActivityPersonMedicate activity;
    BindCardDetailCallback(ActivityPersonMedicate activity, Activity activityToLoad) {
        super(activityToLoad);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse result) {

        ElectronVipCardDetailAction.CardRelatedResponse rsp =
                result.fromJsonString(ElectronVipCardDetailAction.CardRelatedResponse.class);
        if (!rsp.hasError()) {
            List<BindAllCard> tem = rsp.bindCardDetail;
            if (tem != null && tem.size() > 0) {
                //更新数据
                activity.bindCards.addAll(tem);
            }
        }
    }
    @Override
    public void onTimeOut(BaseResponse result, String errorCode, String errorMsg) {
    }
    @Override
    public void onError(BaseResponse result, String errorCode, String errorMsg) {
    }
}
