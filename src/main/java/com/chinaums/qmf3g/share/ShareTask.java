/*
 * Builds a share payload from shareData JSON on a background thread, then on the UI thread acts on
 * shareType. Type 1 opens an SMS composer, other types do nothing, and a null payload shows a
 * retry toast. doInBackground delegates to buildShareJson and onPostExecute to handleResult, so
 * the result string is the only value passed between the two threads.
 */
package com.chinaums.qmf3g.share;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.chinaums.opensdk.load.process.callback.ApiCallback;
import com.chinaums.pppay.quickpay.service.Function;
import com.chinaums.qmf3g.base.BasicActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareTask extends AsyncTask<Void, Void, String> {

	private Activity activity;
	private Function function;
	private int shareType;
	private String label;
	private String title;
	private JSONObject shareData;
	private ApiCallback callback;
	private int extraFlag;

	public ShareTask(Activity activity, int shareType, String label, JSONObject shareData,
			Function function, String title, ApiCallback callback, int extraFlag) {
		this.activity = activity;
		this.title = title;
		this.function = function;
		this.shareType = shareType;
		this.label = label;
		this.shareData = shareData;
		this.callback = callback;
		this.extraFlag = extraFlag;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		return buildShareJson(arg0);
	}

	/**
	 * Type 0 returns "" rather than null, so handleResult skips the error toast. Otherwise only
	 * non-empty keys are copied, because optString yields "" for missing ones; context is copied
	 * under both content and context. A null shareData or a JSONException returns null.
	 */
	protected String buildShareJson(Void... arg0) {
		if (shareType==0) {
			return "";
		} else {
			try {
				if (shareData != null) {
					JSONObject paramsJson = new JSONObject();
					if (!TextUtils.isEmpty(shareData.optString("picPath"))) {
						paramsJson.put("picPath", shareData.optString("picPath"));
					}
					if (!TextUtils.isEmpty(shareData.optString("shareUrl"))) {
						paramsJson.put("shareUrl", shareData.optString("shareUrl"));
					}
					if (!TextUtils.isEmpty(shareData.optString("title"))) {
						paramsJson.put("title", shareData.optString("title"));
					}
					if (!TextUtils.isEmpty(shareData.optString("context"))) {
						paramsJson.put("content",
								shareData.optString("context"));
					}

					if (!TextUtils.isEmpty(shareData.optString("shareType"))) {
						paramsJson.put("shareType",
								shareData.optString("shareType"));
					}
					if (!TextUtils.isEmpty(shareData.optString("procStatus"))) {
						paramsJson.put("procStatus",
								shareData.optString("procStatus"));
					}
					if (!TextUtils.isEmpty(shareData.optString("params"))) {
						paramsJson.put("params", shareData.optString("params"));
					}
					if (!TextUtils.isEmpty(shareData.optString("context"))) {
						paramsJson.put("context", shareData.optString("context"));
					}
					return paramsJson.toString();

				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(String result) {
		handleResult(result);
	}

	/**
	 * activity must be a BasicActivity when result is null, because that path casts it to show the
	 * toast.
	 */
	protected void handleResult(String result) {
		if (result != null) {
			if (shareType == 0) {
			} else if (shareType == 1) {
				String uriString = "smsto:";
		        Uri uri = Uri.parse(uriString);
				Intent i = new Intent(Intent.ACTION_SENDTO, uri);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Missing keys read as "", so context "abc" and shareUrl "xyz" give the body
					// "abcxyz". A result that fails to parse is only printed, with no toast.
					String shareMessage = jsonObject.optString("context")+jsonObject.optString("shareUrl");
					i.putExtra("sms_body", shareMessage);
					activity.startActivity(i);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (shareType == 2) {

			} else if (shareType == 3) {
			} else if (shareType == 4) {
			} else if (shareType == 5) {

			}

		} else {
			((BasicActivity) activity).showToast("服务器返回异常 请重新发送");
		}

	}

}
