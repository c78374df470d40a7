package com.chinaums.opensdk.download.process;

/**
 * Listener for update stages.
 */
public interface UpdateListener {

    /**
     * Invoked while one of the updating stage completed.
     */
    public void onUpdated();

    /**
     * invoked while error occurred.
     * @param msg string description info.
     * @param e a detail exception instance.
     */
    public void onError(String msg, Exception e);

}
