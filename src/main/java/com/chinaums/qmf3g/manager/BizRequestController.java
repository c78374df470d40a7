/*
 * Starts a business pack after a pre-start check. loadBizByCode and startBiz store the pack as
 * pendingPack and hand it to CheckDispatcher with this controller's checkId. The check's outcome
 * must then be delivered to onCheckResult. It starts pendingPack when no check is needed or
 * identity certification passed, and shows an identity prompt when certification failed. The
 * processing flag lets only one flow start at a time. BizAdapter callbacks clear it,
 * DelayedResetCallback clears it after a delay, and a failed startup clears it too.
 */
package com.chinaums.qmf3g.manager;

import android.app.Activity;
import android.text.TextUtils;

import com.chinaums.qmf3g.log.Logger;
import com.chinaums.opensdk.download.model.BasePack;
import com.chinaums.opensdk.download.model.BizPack;
import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.BizCommonFun;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.CheckResult;
import com.chinaums.qmf3g.util.DialogUtils;

/**
 * 业务加载等相关的逻辑(包括loadBizByCode,startBiz)
 *
 */
public class BizRequestController {

	Activity activity;
	private String checkId;
	private BasePack pendingPack;
	private BizCommonFun commonFun;
	/**
	 * Stays true from startIfIdle until a callback or the failure path resets it; it is
	 * package-visible so those callback classes can write it.
	 */
	boolean processing;

	public BizRequestController(Activity activity, String checkId) {
		this.activity = activity;
		this.checkId = checkId;
		this.processing = false;
	}

	/**
	 * 具体的业务操作
	 *
	 * @param sourceParam
	 */
	private void startBizFlow(BasePack bizPack, String sourceParam) {
		try {
			BizPack biz = DynamicResourceManager.getInstance().getBiz(bizPack.getCode());

			// The opener's two callbacks are what later clear processing, so both must be supplied
			// here.
			commonFun = new BizCommonFun(activity, biz, sourceParam, new DelayedResetCallback(this), null, new BizCallbackAdapter(this));
			commonFun.prepareNOpenPack();
		} catch (Exception e) {
			Logger.log(e.getMessage());
			// Resets the flag and dialog here because no callback will fire after a failed
			// startup.
			processing = false;
			DialogUtils.dismissCurrentDialog();
		}
	}

	protected String buildRequestJson(BasePack bizPack) {
		return RequestParamBuilder.buildParamsJson(bizPack);
	}

	public void release() {
		activity = null;
		commonFun = null;
		pendingPack = null;
	}

	public void onCheckResult(CheckResult result) {
		// Results with another id belong to other controllers and are ignored. So are result types
		// other than the two handled below.
		if (result != null && TextUtils.equals(checkId, result.id)) {
			if (TextUtils.equals("not_check", result.type)) {
				startIfIdle(pendingPack);
			} else if (TextUtils.equals("checkIdCertification", result.type)) {
				if (result.isResult) {
					startIfIdle(pendingPack);
				} else {
					QmfCommonUtils.showIdentityAuthPrompt(activity);
				}
			}
		}
	}

	public void loadBizByCode(String bizCode) {
		pendingPack = DynamicResourceManager.getInstance().getBiz(bizCode);
		CheckDispatcher.dispatch(activity, pendingPack, checkId);
	}

	public void startBiz(BasePack bizPack) {
		this.pendingPack = bizPack;
		CheckDispatcher.dispatch(activity, bizPack, checkId);
	}

	public void startIfIdle(BasePack bizPack) {
		// The check and the set share one lock so two racing calls cannot both start a flow; the
		// slower work runs outside the lock.
		synchronized (this) {
			if (processing) {
				return;
			}

			processing = true;
		}

		// Overridable hook; by default it returns null when the pack is null or its params JSON
		// parses to null.
		String sourceParam = buildRequestJson(bizPack);

		startBizFlow(bizPack, sourceParam);
	}
}
