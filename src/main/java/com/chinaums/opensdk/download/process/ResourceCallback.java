package com.chinaums.opensdk.download.process;

import com.chinaums.opensdk.download.model.Resource;

/**
 * Download callbacks for a resource: onProgress reports progress, onUpdated means the whole
 * resource is updated, and onError's retry tells whether it will re-download.
 */
public interface ResourceCallback {
    /**
     * To monitor the progress of resource downloading.
     * @param resource the entire resource entity
     * @param progess progress value.
     */
    public void onProgress(Resource resource, String type, int progess);
    /**
     * Callback while finished, entire resource has been fully updated.
     * @param resource  the entire resource entity
     */
    public void onUpdated(Resource resource);

    /**
     * Callback while error occurred
     * @param resource  the entire resource entity
     * @param retry indicator whether it will re-download.
     * @param msg description info
     * @param e original exception
     */
    public void onError(Resource resource,boolean retry, String msg, Exception e);


}
