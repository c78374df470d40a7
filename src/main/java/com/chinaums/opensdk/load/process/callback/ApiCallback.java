/*
 * Single-method callback through which a delegate returns a result code and an Intent.
 */
package com.chinaums.opensdk.load.process.callback;

import android.content.Intent;

public interface ApiCallback {
    void onAPICallback(int req, Intent backDataResult);
}
