/*
 * Receives the reply to a request to become a shop's member. On success the label shows the
 * returned member level and the button stays disabled. On an error, a timeout or a failure code,
 * the button is enabled again and a toast explains why.
 */
package com.chinaums.qmf3g.fragment;

import android.view.View;
import android.widget.TextView;

import com.chinaums.qmf3g.net.AllianceResponse;
import com.chinaums.qmf3g.net.action.GetVipCardAction.GetVipCardResponse;
import com.chinaums.qmf3g.net.base.BaseResponse;
import com.chinaums.qmf3g.net.base.IRequestCallback;
import com.xm.xmsmk.R;

class VipCardCallback implements IRequestCallback
{

	final VipCardClickListener owner;
	final View buttonView;
	final TextView statusText;

	VipCardCallback(VipCardClickListener owner, View buttonView, TextView statusText)
	{
		this.owner = owner;
		this.buttonView = buttonView;
		this.statusText = statusText;
	}

	@Override
	public void onError(BaseResponse baseRsp, String retCode, String retDesc)
	{
		// 请求错误
		buttonView.setEnabled(true);
		owner.fragment.showToast(retDesc);
	}

	@Override
	public void onSuccess(BaseResponse baseRsp)
	{
		// 获取服务端返回的报文
		AllianceResponse response = baseRsp.fromJsonString(AllianceResponse.class);
		// The body is unwrapped twice, first into the alliance envelope and then into
		// GetVipCardResponse.
		final GetVipCardResponse rsp = response.fromJsonString(GetVipCardResponse.class);
		if (rsp.onSuccessed())
		{
			statusText.setText(rsp.member_level_name);
		}
		else
		{
			// A failure code restores the to_be_vip label and shows the server's description.
			statusText.setText(R.string.to_be_vip);
			buttonView.setEnabled(true);
			owner.fragment.showToast(rsp.msg_rsp_desc);
		}
	}

	@Override
	public void onTimeOut(BaseResponse baseRsp, String retCode, String retDesc)
	{
		// 请求超时
		buttonView.setEnabled(true);
		owner.fragment.showToast("请求超时,请重试");
	}
}
