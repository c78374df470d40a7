/*
 * Runs the first check a pack requires, in the order login, identity verification, account state;
 * a pack needing none posts a "not_check" CheckResult carrying the id on the event bus.
 */
package com.chinaums.qmf3g.manager;

import android.app.Activity;

import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.CheckResult;

public class CheckDispatcher {
	/**
	 *  检查项分发器
	 */
	public static void dispatch(Activity act, BasePack sourcePack, String id){
		if (QmfCommonUtils.needsLogin(sourcePack)) {
			QmfCommonUtils.redirectToLoginIfLoggedOut(act);
		} else if (QmfCommonUtils.needsIdentityVerify(sourcePack)){
			QmfCommonUtils.showRealNameAuthPrompt(act);
		}else if (QmfCommonUtils.needsAccountStateCheck(sourcePack)){
			// The account state check runs only once identity is verified; otherwise the real-name
			// prompt is shown instead.
			if(!QmfCommonUtils.isIdentityVerified()){
				QmfCommonUtils.showRealNameAuthPrompt(act);
			} else {
				QmfCommonUtils.checkIdCertification(act, id);
			}
		} else {
			CheckResult result = new CheckResult();
			result.type = "not_check";
			result.id = id;
			EventBusHelper.post(result);
		}
	}
}
