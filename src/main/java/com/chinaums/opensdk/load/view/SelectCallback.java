package com.chinaums.opensdk.load.view;

/**
 * Told which item of a select dialog was chosen.
 */
public interface SelectCallback {
    void onCallWeb(int index);
}
