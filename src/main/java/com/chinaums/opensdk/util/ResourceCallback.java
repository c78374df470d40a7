package com.chinaums.opensdk.util;

/**
 * Told once when opening a biz pack has ended (opened, refused or failed). Implementers override
 * the one name they use; the SDK calls onFinish, which passes on to onCallback and onComplete.
 */
public interface ResourceCallback {

    default void onFinish() {
        onCallback();
    }

    default void onCallback() {
        onComplete();
    }

    default void onComplete() {
    }
}
