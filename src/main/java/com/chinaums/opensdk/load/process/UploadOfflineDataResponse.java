/*
 * Wraps an UploadDetail under the property detail so UploadResultCallback can serialize it as the
 * success payload sent to the web page.
 */
package com.chinaums.opensdk.load.process;

class UploadOfflineDataResponse {
    final UploadOfflineDataProcessor processor;

	private UploadDetail detail;

	UploadOfflineDataResponse(UploadOfflineDataProcessor uploadOfflineDataProcessor) {
        this.processor=uploadOfflineDataProcessor;
    }

    public UploadDetail getDetail() {
        return detail;
    }

    public void setDetail(UploadDetail detail) {
        this.detail = detail;
    }
}
