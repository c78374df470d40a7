/*
 * Handles web bridge requests of type 8004. It passes the event id and parameter map from its
 * UmengEventRequestModel to the delegate's openPageWithParams on the model's handler. As soon as
 * that call returns, it sends the web page a success response with no data; any exception goes to
 * apiRunExceptionCallBack instead. The processor reports itself as SYNCHRONIZED, and its
 * onCallback does nothing.
 */
package com.chinaums.opensdk.load.process;

import android.content.Intent;
import android.os.Handler;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.manager.OpenDelegateManager;

/**
 * 处理appsdk和web通信的
 * bridge
 */
public class UmengEventProcessor extends AbsStdDynamicProcessor {
	@Override
	protected void execute(final DynamicWebModel model) {
		final UmengEventRequestModel requestModel = (UmengEventRequestModel) model.getRequestModel();
		Handler mHandler = model.getHandler();
		// Posting defers the delegate call to the handler's thread, so execute returns before the
		// page is opened or any response is sent.
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				try {
					OpenDelegateManager.getProcessDelegate().getOpenDynamicProcessorDelegate()
						.openPageWithParams(model.getActivity(),
							requestModel.getEventId(),
							requestModel.getEventParam());
					//返回成功
					setRespAndCallWeb(model, createSuccessResponse((String) null));
				}catch(Exception e){
					apiRunExceptionCallBack(model,e);
				}

			}
		});


	}

	@Override
	public DynamicRequestType getProcessorType() {
		return DynamicRequestType.SYNCHRONIZED;
	}

	@Override
	public int getType() {
		return 8004;
	}

	@Override
	protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
		// Builds the request model from the raw request JSON; its initByRequest reads eventId and
		// eventParam from the data object.
		return new UmengEventRequestModel(this,model.getRequestObj());
	}

	@Override
	public void onCallback(DynamicWebModel model, int resultCode,
                           Intent reslutData) {

	}
}
