/*
 * Bridges a web request to start a card swipe on a connected device, then answers the web side
 * with the card data or an error. execute reads the box type from the request model built by
 * makeNewWebRequestModel and passes it to the process delegate's device service. The result
 * arrives later through onCallback, which has the same delegate parse the returned Intent.
 * Failures while starting are routed to apiRunExceptionCallBack instead of being thrown.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.delegate.OpenSwipeCardDelegateParamDefined;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

public class SwipeCardProcessor extends AbsStdDynamicProcessor
{
	public final static String SQUARE_BOXTYPE = "square";
	public final static String MPOS_BOXTYPE = "mpos";
	public final static int RESULT_FAIL = 1000;

	@Override
	protected void execute(final DynamicWebModel dynamicDataContext)
	{
		try
		{
			// A null context is turned into an exception so it reaches the same error callback as
			// any failure inside swipeCard.
			if (dynamicDataContext == null) throw new Exception("数据上下文出现异常");

			swipeCard(dynamicDataContext);
		}
		catch (Exception ex)
		{
			this.apiRunExceptionCallBack(dynamicDataContext, ex);
		}
	}

	@Override
	public int getType()
	{
		return 6011;
	}

	@Override
	protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel dynamicDataContext)
	{
		return new SwipeCardRequestModel(dynamicDataContext.getRequestObj());
	}

	@Override
	public DynamicRequestType getProcessorType()
	{
		return DynamicRequestType.ASYNCHRONIZED;
	}

	private class SwipeCardRequestModel extends AbsWebRequestModel
	{
		private String boxType;

		public SwipeCardRequestModel(JSONObject jsonObject)
		{
			super(jsonObject);
		}

		public String getBoxType()
		{
			return boxType;
		}

		@Override
		protected void initByRequest()
		{
			// Reads data.boxType from the request; if "data" is missing or not an object, the
			// exception is logged and boxType stays null, and swipeCard passes that null on to the
			// device call as is.
			try
			{
				boxType = this.getRequest().getJSONObject("data").getString("boxType");
			}
			catch (Exception ex)
			{
				UmsLog.e("", ex);
			}
		}
	}

	/**
	 * Holds the five card fields copied from the parsed device result so they can be converted to
	 * JSON as the success payload.
	 */
	private class SwipeCardResponse
	{
		public String getBoxSid()
		{
			return boxSid;
		}

		public String getCardNumber()
		{
			return cardNumber;
		}

		public String getTrack2()
		{
			return track2;
		}

		public String getTrack2DataKsn()
		{
			return track2DataKsn;
		}

		public String getTrackKsn()
		{
			return trackKsn;
		}

		public void setBoxSid(String boxSid)
		{
			this.boxSid = boxSid;
		}

		public void setCardNumber(String cardNumber)
		{
			this.cardNumber = cardNumber;
		}

		public void setTrack2(String track2)
		{
			this.track2 = track2;
		}

		public void setTrack2DataKsn(String track2DataKsn)
		{
			this.track2DataKsn = track2DataKsn;
		}

		public void setTrackKsn(String trackKsn)
		{
			this.trackKsn = trackKsn;
		}

		private String trackKsn;
		private String track2DataKsn;
		private String cardNumber;
		private String track2;
		private String boxSid;
	}

	private void swipeCard(DynamicWebModel dynamicDataContext)
	{
		// The cast assumes the context's request model is the one made by makeNewWebRequestModel;
		// any other model type throws ClassCastException, which execute reports through
		// apiRunExceptionCallBack.
		SwipeCardRequestModel swipeCardRequestModel = (SwipeCardRequestModel) dynamicDataContext.getRequestModel();

		OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay().startSwipeCardWithOrder(dynamicDataContext.getActivity(),
				swipeCardRequestModel.getBoxType());
	}

	@Override
	public void onCallback(final DynamicWebModel context, final int requestCode, final Intent intent)
	{
		OpenSwipeCardDelegateParamDefined.OpenSwipeCardResponse cardResponses = OpenDelegateManager.getProcessDelegate()
				.getDynamicUmsDeviceAndPay().parseSwipeCardResponse(requestCode, intent);

		// When resultCode is Integer.MAX_VALUE the request code decides instead; e.g. resultCode
		// MAX_VALUE with requestCode 0 answers "cancel". Any code other than -1, 0 or RESULT_FAIL
		// sends no reply to the web side.
		switch (cardResponses.resultCode != Integer.MAX_VALUE ? cardResponses.resultCode : requestCode)
		{
			case -1:
				SwipeCardResponse swipeCardResponse = new SwipeCardResponse();
				swipeCardResponse.setTrackKsn(cardResponses.trackKsn);
				swipeCardResponse.setTrack2DataKsn(cardResponses.track2DataKsn);
				swipeCardResponse.setCardNumber(cardResponses.cardNumber);
				swipeCardResponse.setBoxSid(cardResponses.boxSid);
				swipeCardResponse.setTrack2(cardResponses.track2);

				setRespAndCallWeb(context, this.createSuccessResponse(JsonUtils.convert2Json(swipeCardResponse)));

				break;
			case 0:
				setRespAndCallWeb(context, this.createErrorResponse("用户取消", "cancel"));
				break;
			case RESULT_FAIL:
				setRespAndCallWeb(context, this.createErrorResponse("获取卡信息失败", "error"));

				UmsLog.e("获取卡信息失败");
				break;
		}
	}
}
