/*
 * Handles requests of type 8002 by passing identifier, transactionId and boxId from
 * UploadOfflineDataRequestModel to the delegate's startSwipeCardWithAllParams, together with an
 * UploadResultCallback. That callback, not onCallback, answers the web page. Unlike the payment
 * and event processors, execute calls the delegate directly instead of posting to the model's
 * handler.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.manager.OpenDelegateManager;

public class UploadOfflineDataProcessor extends AbsStdDynamicProcessor
{

    @Override
    protected void execute(DynamicWebModel model)
    {
        Activity activity = model.getActivity();
        try
        {
            UploadOfflineDataRequestModel requestModel = (UploadOfflineDataRequestModel) model.getRequestModel();

            // A null request model is turned into an exception, so the page gets the standard
            // exception callback instead of a NullPointerException from the getters below.
            if (requestModel == null)
            {
                throw new Exception("我去，怎么没有，肯定哪里错了.");
            }

            OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay()
                    .startSwipeCardWithAllParams(activity,requestModel.getIdentifier(),requestModel.getTransactionId(),requestModel.getBoxId(),
                    new UploadResultCallback(this,model));
        }
        catch (Exception e)
        {
            // Exceptions from the cast, the null check or starting the delegate all end up here;
            // results reported later arrive through UploadResultCallback.
            apiRunExceptionCallBack(model, e);
        }
    }

    @Override
    public int getType()
    {
        return 8002;
    }

    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model)
    {
        return new UploadOfflineDataRequestModel(this, model.getRequestObj());
    }


    @Override
    public void onCallback(DynamicWebModel model, int resultCode, Intent resultData)
    {
        // Do nothing, because not used.
    }


    @Override
    public DynamicRequestType getProcessorType()
    {
        // ASYNCHRONIZED because the result reaches the page later, through UploadResultCallback.
        return DynamicRequestType.ASYNCHRONIZED;
    }
}
