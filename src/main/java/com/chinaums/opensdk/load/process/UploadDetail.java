/*
 * Carries the counts and amount of one offline data upload, all kept as strings exactly as parsed.
 * UploadResultCallback builds it from the detail entry of the delegate's success result and wraps
 * it in UploadOfflineDataResponse. That wrapper is then serialized back to JSON for the web page.
 */
package com.chinaums.opensdk.load.process;

/**
 * detail of offline data upload
 */
class UploadDetail
{
    /**
     * Back reference to the processor; it is null when the object is built through the no-argument
     * constructor used for JSON parsing.
     */
    final UploadOfflineDataProcessor processor;
    /**
     * 本次上传的成功交易条数
     */
    private String successCount;

    /**
     * 本次上传的失败交易条数
     */
    private String errorCount;

    /**
     * 本次上传的成功交易总额
     */
    private String amount;

    private String timeoutCount;

    UploadDetail(UploadOfflineDataProcessor uploadOfflineDataProcessor) {
        this.processor=uploadOfflineDataProcessor;
    }

    /** For JSON parsing (UploadResultCallback), which needs a constructor without arguments. */
    UploadDetail() {
        this(null);
    }

    public String getSuccessCount()
    {
        return successCount;
    }

    public String getErrorCount()
    {
        return errorCount;
    }

    public String getAmount()
    {
        return amount;
    }

    public String getTimeoutCount()
    {
        return timeoutCount;
    }

    public void setSuccessCount(String successCount)
    {
        this.successCount = successCount;
    }

    public void setErrorCount(String errorCount)
    {
        this.errorCount = errorCount;
    }

    public void setAmount(String amount)
    {
        this.amount = amount;
    }

    public void setTimeoutCount(String timeoutCount)
    {
        this.timeoutCount = timeoutCount;
    }

}
