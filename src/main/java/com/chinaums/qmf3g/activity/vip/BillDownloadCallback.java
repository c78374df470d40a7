/*
 * Handles the response of a settlement request. On success it takes the bill URL and passes it as
 * a JSON parameter to a downloaded business pack with a fixed id. It then asks BizCommonFun to
 * prepare and open that pack from the account activity. A loading dialog covers the lookup and the
 * opening, and BizPackCallback closes it once the pack work finishes.
 */
package com.chinaums.qmf3g.activity.vip;

import android.app.Activity;

import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.qmf3g.dialog.ActivityLoadingView;
import com.chinaums.qmf3g.net.action.SettlementAction;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.util.DialogUtils;

import org.json.JSONObject;

class BillDownloadCallback extends ActivityLoadingView {
	final ActivityOnLineAccount account;

	BillDownloadCallback(ActivityOnLineAccount account, Activity activity) {
		super(activity);
		this.account = account;
	}

	@Override
	public void onError(BaseResponse response, String type, String message) {
		super.onError(response, type, message);
	}

	@Override
	public void onSuccess(BaseResponse response) {
		SettlementAction.SettlementResponse resp = response.fromJsonString(SettlementAction.SettlementResponse.class);
		// A response flagged as an error falls through: no dialog is shown and nothing is opened.
		if (!resp.hasError()) {
			String valuesUrl = resp.billUrl;
			try {
				// The loading dialog is shown before the pack lookup. It is closed by
				// BizPackCallback.onFinish, when the pack is not available, or by the catch block
				// below if an exception is thrown.
				DialogUtils.showLoadingDialog(account, "", false);
				BizPack mBizPack = DynamicResourceManager.getInstance().getBiz("BIZ-NATIONAL-H5-YBKZF");
				if (mBizPack != null) {
					JSONObject param = new JSONObject();
					// The pack receives its input as one JSON string, for example
					// {"url":"<billUrl>"}.
					param.put("url", valuesUrl);
					mBizPack.setParams(param.toString());
					new BizCommonFun(account,
							mBizPack,
							null,
							new BizPackCallback(this)).prepareNOpenPack();
				} else {
					DialogUtils.dismissCurrentDialog();
				}
			} catch (Exception e) {
				DialogUtils.dismissCurrentDialog();
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onTimeOut(BaseResponse response, String type, String message) {
		super.onTimeOut(response, type, message);
	}
}
