/*
 * Returns to the web caller the device's offline transactions whose identifier starts with a
 * requested prefix. execute checks that a request model exists and calls fetchOfflineData. That
 * method asks the device-and-pay delegate to querySwipeCard and finishes in a ResultCallback: on
 * success it filters the returned rows into OfflineDataBean objects, wraps them with the client's
 * box id, and sends them as JSON; on error it sends an error response. makeNewWebRequestModel
 * supplies the GetOfflineDataRequestModel that fetchOfflineData casts to.
 */
package com.chinaums.opensdk.load.process;

import android.app.Activity;
import android.content.Intent;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;
import com.chinaums.opensdk.load.process.callback.ResultCallback;
import com.chinaums.opensdk.manager.OpenDelegateManager;
import com.chinaums.opensdk.util.JsonUtils;
import com.chinaums.opensdk.util.UmsLog;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class GetOfflineDataProcessor extends AbsStdDynamicProcessor {

    @Override
    public int getType() {
        return 6012;
    }

    @Override
    public DynamicRequestType getProcessorType() {
        return DynamicRequestType.ASYNCHRONIZED;
    }

    /**
     * If the request code equals Activity.RESULT_OK, the fetch is run again. Any other code
     * answers with error code 0011 and does not query the device.
     */
    @Override
    public void onCallback(final DynamicWebModel model, int requestCode, Intent data) {

        if (requestCode == Activity.RESULT_OK)
        {
            fetchOfflineData(model);
        }
        else
        {
            setRespAndCallWeb(model, createErrorResponse("0011",
                    "设备连接失败", "error"));
        }
    }

    // Reads the offline transactions from the device and returns those whose identifier starts with the requested one.
    private void fetchOfflineData(final DynamicWebModel model){
        // The cast works only because makeNewWebRequestModel builds a GetOfflineDataRequestModel.
        // The variable is final so the anonymous callback can read it.
        final GetOfflineDataRequestModel requestModel = (GetOfflineDataRequestModel)model.getRequestModel();
        OpenDelegateManager.getProcessDelegate().getDynamicUmsDeviceAndPay()
                .querySwipeCard( model.getActivity(), new ResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Only the device's error message goes into the response. The delegate's
                        // errorCode is not forwarded.
                        setRespAndCallWeb(model, createErrorResponse(errorMsg,
                                "error"));
                    }

                    @Override
                    public void onSuccess(final Map<String, Object> map) {
                        try {
                            // The unchecked cast expects map key "data" to hold a list of string
                            // tables. If the key is absent, the for loop throws, and the catch
                            // below turns that into an error response.
                            ArrayList<Hashtable<String, String>> data = (ArrayList<Hashtable<String, String>>) map.get("data");
                            GetOfflineDataResponse response = new GetOfflineDataResponse(GetOfflineDataProcessor.this);
                            // The box id is read from the delegate's client when the result
                            // arrives, not when the request starts.
                            response.setBoxId(OpenDelegateManager.getProcessDelegate().getClient().getBoxId());
                            ArrayList<OfflineDataBean> offlineList = new ArrayList<>();
                            for (Hashtable<String, String> table : data) {
                                // This is a prefix match. For example, a requested "AB" keeps
                                // "AB12" and skips "XAB1". An empty requested identifier keeps
                                // every row. A row with no "identifier" key throws and ends in the
                                // error branch.
                                if (!table.get("identifier").startsWith(requestModel.getIdentifier())) {
                                    continue;
                                }

                                OfflineDataBean bean = new OfflineDataBean(GetOfflineDataProcessor.this);
                                // The card number comes from the table's "PAN" key. The other
                                // fields use keys with the same names as the bean's properties.
                                bean.setCardNumber(table.get("PAN"));
                                bean.setIdentifier(table.get("identifier"));
                                bean.setOrderId(table.get("orderId"));
                                bean.setTransactionAmount(table.get("transactionAmount"));
                                bean.setTransactionId(table.get("transactionId"));
                                bean.setTransactionTime(table.get("transactionTime"));
                                offlineList.add(bean);
                            }

                            response.setOfflineTransactionData(offlineList);
                            setRespAndCallWeb(model, createSuccessResponse(
                                    JsonUtils.convert2Json(response)));

                        }catch (Exception ex){
                            // Any exception in building the response, including casts and nulls,
                            // is logged and returned to the web caller with its message.
                            UmsLog.e("", ex);
                            setRespAndCallWeb(model, createErrorResponse(ex.getMessage(),
                                    "error"));
                        }

                    }
                });
    }

    @Override
    protected void execute(DynamicWebModel model) {
        try {
            // A missing request model is thrown as an exception so that apiRunExceptionCallBack
            // reports it the same way as other failures.
            if (model.getRequestModel() == null){
                throw new Exception("我去，怎么没有，肯定哪里错了.");
            }

            fetchOfflineData(model);
        } catch (Exception e) {
            apiRunExceptionCallBack(model, e);
        }
    }

    /**
     * Builds the typed request from the raw request object. fetchOfflineData relies on this type
     * when it casts.
     */
    @Override
    protected AbsWebRequestModel makeNewWebRequestModel(DynamicWebModel model) {
        return new GetOfflineDataRequestModel(this, model.getRequestObj());
    }

}
