/*
 * Handles the privilege-detail reply, filling ActivityPrivilegeDetail's views only when the
 * decoded response reports success.
 */
package com.chinaums.qmf3g.activity.stores;

import android.app.Activity;
import android.view.View;

import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.AllianceResponse;
import com.chinaums.qmf3g.net.action.GetBankCardPrivilegeDetailAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DateFormatUtils;
import com.xm.xmsmk.R;

class PrivilegeDetailCallback extends ActivityLoadingView {
    final ActivityPrivilegeDetail detail;
    
    PrivilegeDetailCallback(ActivityPrivilegeDetail detail, Activity activity) {
        super(activity);
        this.detail = detail;
    }

    @Override
    public void onSuccess(BaseResponse baseResponse) {
        // The body is decoded in two steps: first as the AllianceResponse wrapper, then that
        // wrapper's content as the detail response.
        AllianceResponse response = baseResponse.fromJsonString(AllianceResponse.class);
        GetBankCardPrivilegeDetailAction.GetBankCardPrivilegeDetailResponse cardResponse = response.fromJsonString(GetBankCardPrivilegeDetailAction.GetBankCardPrivilegeDetailResponse.class);
        if(cardResponse.onSuccessed()) {
            detail.applyCardColor(cardResponse.card_bground_color);
            detail.titleText.setText(detail.privilege.bank_event_title);
            detail.contentText.setVisibility(View.VISIBLE);
            // The string resource holds an XXX placeholder that is replaced by the count, so 25
            // participants puts 25 in its place.
            detail.participantsText.setText(detail.getString(R.string.participantsNumber).replace("XXX", "" + cardResponse.participants_number));
            detail.describeText.setText(cardResponse.event_desc);
            // Hyphens are stripped from end_date and six zeros are appended, so a yyyy-MM-dd value
            // becomes eight date digits followed by a zero time before it is formatted.
            String endTimeStr = "有效期至" + DateFormatUtils.formatChineseDate(cardResponse.end_date.replace("-", "") + "000000");
            detail.endTimeText.setText(endTimeStr);
        }
    }

    /**
     * Errors and timeouts leave the screen as it was; no message is shown from here.
     */
    @Override
    public void onError(BaseResponse baseResponse, String retCode, String retMessage) {
    }

    @Override
    public void onTimeOut(BaseResponse baseResponse, String retCode, String retMessage) {
    }

}
