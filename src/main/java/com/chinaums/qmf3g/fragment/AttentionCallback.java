/*
 * Receives the outcome of a follow or unfollow request started by AttentionClickListener and
 * brings the shared RecommendShop and the button label into line with it. Only a successful reply
 * flips is_follow. An error, a timeout or a failure code leaves is_follow unchanged and redraws
 * the label from it. Every path enables the button again.
 */
package com.chinaums.qmf3g.fragment;

import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.net.AllianceResponse;
import com.chinaums.qmf3g.net.NormalAllianceResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.base.IRequestCallback;
import com.xm.xmsmk.R;

class AttentionCallback implements IRequestCallback
{
	final TextView statusText;
	final View buttonView;
	/**
	 * Reaches the listener's shop, the same object the next click reads, so a flip made here
	 * decides what that click asks for.
	 */
	final AttentionClickListener owner;
	AttentionCallback(AttentionClickListener owner,View buttonView, TextView statusText)
	{
		this.owner = owner;
		this.buttonView = buttonView;
		this.statusText = statusText;
	}

	@Override
	public void onError(BaseResponse baseRsp, String retCode, String retDesc)
	{
		// Enables the button and puts back the label for the current is_follow.
		buttonView.setEnabled(true);
		statusText.setText("1".equals(owner.shop.is_follow) ? R.string.attentioned : R.string.attention);
		// 请求错误
	}

	@Override
	public void onSuccess(BaseResponse baseRsp)
	{
		// 获取服务端返回的报文
		AllianceResponse response = baseRsp.fromJsonString(AllianceResponse.class);
		// The body is unwrapped twice, first into the alliance envelope and then into
		// NormalAllianceResponse, whose onSuccessed chooses between flipping and restoring.
		final NormalAllianceResponse rsp = response.fromJsonString(NormalAllianceResponse.class);
		if (rsp.onSuccessed())
		{
			// Flips "1" to "0". Any other value, null included, becomes "1": for example "0" turns
			// into "1" and the label becomes attentioned.
			if ("1".equals(owner.shop.is_follow))
			{
				owner.shop.is_follow = "0";
				statusText.setText(R.string.attention);
			}
			else
			{
				owner.shop.is_follow = "1";
				statusText.setText(R.string.attentioned);
			}
		}
		else
		{
			statusText.setText("1".equals(owner.shop.is_follow) ? R.string.attentioned : R.string.attention);
		}
		buttonView.setEnabled(true);
	}

	@Override
	public void onTimeOut(BaseResponse baseRsp, String retCode, String retDesc)
	{
		buttonView.setEnabled(true);
		// A timeout puts back the label for the current is_follow.
		statusText.setText("1".equals(owner.shop.is_follow) ? R.string.attentioned : R.string.attention);
	}

}
