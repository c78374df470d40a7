/*
 * Callback that receives a result as a string-to-string map.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import java.util.Map;

public interface MapResultCallback {
    void onResult(Map<String, String> result);
}
