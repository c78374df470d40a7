package com.chinaums.pppay.util;

/**
 * What a dialog button (or another one-shot step) does when chosen.
 */
public interface ActionCallback {

    void onAction();
}
