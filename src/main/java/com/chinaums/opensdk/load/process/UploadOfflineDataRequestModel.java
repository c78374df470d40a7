/*
 * Reads identifier, transactionId and boxId as strings from the request JSON's data object for
 * UploadOfflineDataProcessor, which forwards all three to the delegate.
 */
package com.chinaums.opensdk.load.process;

import com.alibaba.fastjson.JSONObject;
import com.chinaums.opensdk.load.model.reqres.AbsWebRequestModel;

class UploadOfflineDataRequestModel extends AbsWebRequestModel
{
    final UploadOfflineDataProcessor processor;

    private String identifier;
    private String transactionId;
    private String boxId;

    public UploadOfflineDataRequestModel(UploadOfflineDataProcessor uploadOfflineDataProcessor, JSONObject request)
    {
        super(request);
        this.processor=uploadOfflineDataProcessor;
    }

    public String getIdentifier()
    {
        return identifier;
    }

    public String getTransactionId()
    {
        return transactionId;
    }

    public String getBoxId()
    {
        return boxId;
    }

    @Override
    protected void initByRequest()
    {
        // A missing data object leaves dataJson null, and the next line throws; a missing key only
        // leaves the matching field null.
        JSONObject dataJson = getRequest().getJSONObject("data");
        this.identifier=dataJson.getString("identifier");
        this.transactionId=dataJson.getString("transactionId");
        this.boxId=dataJson.getString("boxId");
    }
}
