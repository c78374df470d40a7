package com.chinaums.opensdk.download.process;

import com.chinaums.opensdk.manager.Tag;

/**
 * Representing different update stage.
 */
public interface TypedUpdateListener<T extends Tag> {

    /**
     * One of the stages for update processing.
     * @param t
     */
    public void onUpdated(T t);

    /**
     * Callback while error occur.
     * @param msg
     * @param e
     */
    public void onError(String msg, Exception e);

}
