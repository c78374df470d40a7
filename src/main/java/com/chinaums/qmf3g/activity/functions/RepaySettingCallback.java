/*
 * Request callback for ActivityRepayWaring's repay-setting request. On success it parses the body
 * as a CreditRepaySettingResponse. If it has no error, it shows the success toast, sets RESULT_OK
 * with an intent carrying the activity's bindCard as "cardInfo" and cardIndex as "index", and
 * finishes the activity. An error response does nothing in this override.
 */
package com.chinaums.qmf3g.activity.functions;

import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.app.Activity;

import com.chinaums.qmf3g.dialog.DefaultRequestDialog;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.CreditRepaySettingAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.xm.xmsmk.R;

class RepaySettingCallback extends DefaultRequestDialog {
    final ActivityRepayWaring activity;

    RepaySettingCallback(ActivityRepayWaring activity, ContextThemeWrapper wrapper, RequestTag tag, boolean showDialog) {
        super(wrapper, tag, showDialog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(BaseResponse response) {
        CreditRepaySettingAction.CreditRepaySettingResponse settingResponse = response.fromJsonString(CreditRepaySettingAction.CreditRepaySettingResponse.class);
        if (!settingResponse.hasError()) {
            this.activity.showToast(this.activity.getResources().getString(R.string.repay_waring_success));
            // The intent only carries result data for setResult; naming ActivitySecondPaySelect
            // here does not start that activity.
            Intent intent = new Intent(this.activity, ActivitySecondPaySelect.class);
            intent.putExtra("cardInfo", this.activity.bindCard);
            intent.putExtra("index", this.activity.cardIndex);
            this.activity.setResult(Activity.RESULT_OK, intent);
            this.activity.finish();
        }

    }
}
