/*
 * Receives the outcome of an offline data upload started by UploadOfflineDataProcessor and answers
 * the web page through that processor. onError sends the message as an error response. onSuccess
 * parses the detail entry of the result map into an UploadDetail, wraps it in
 * UploadOfflineDataResponse, and sends that object as a JSON string.
 */
package com.chinaums.opensdk.load.process;

import com.chinaums.opensdk.load.model.data.DynamicWebModel;
import com.chinaums.opensdk.load.process.callback.ResultCallback;
import com.chinaums.opensdk.util.JsonUtils;

import java.util.Map;

class UploadResultCallback implements ResultCallback {
    final UploadOfflineDataProcessor processor;
    final DynamicWebModel model;

    UploadResultCallback(UploadOfflineDataProcessor uploadOfflineDataProcessor, DynamicWebModel dynamicWebModel) {
        this.processor=uploadOfflineDataProcessor;
        this.model=dynamicWebModel;
    }

    @Override
    public void onError(String errorCode, String message)
    {
        // errorCode is not forwarded; the page always receives the code error along with the
        // delegate's message.
        processor.setRespAndCallWeb(model, processor.createErrorResponse(message, "error"));
    }

    @Override
    public void onSuccess(Map<String, Object> successResult)
    {
        UploadDetail uploadDetail = new UploadDetail(processor);
        // A result map with no detail entry throws a NullPointerException here, and this method
        // does not catch it.
        String rawDetail = successResult.get("detail").toString();
        uploadDetail = JsonUtils.fromJsonString(rawDetail, UploadDetail.class);

        UploadOfflineDataResponse uploadOfflineDataResponse = new UploadOfflineDataResponse(processor);
        uploadOfflineDataResponse.setDetail(uploadDetail);

        // The success payload is passed as a string, unlike the JSONObject that UnifyPayProcessor
        // passes to createSuccessResponse.
        String data = JsonUtils.convertObject2String(uploadOfflineDataResponse);
        processor.setRespAndCallWeb(model, processor.createSuccessResponse(data));
    }
}
