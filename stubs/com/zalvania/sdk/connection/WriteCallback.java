// Stands in for the BrightBeacon SDK's write callback of one characteristic write.
package com.zalvania.sdk.connection;

import com.zalvania.sdk.BRTThrowable;

public interface WriteCallback {
    void onSuccess();

    void onError(BRTThrowable error);
}
