package com.chinaums.opensdk.cons;

/**
 * Client type; toString gives the name used in resource paths and the user agent.
 */
public enum OpenOSType {
    ANDROID_PHONE, ANDROID_PAD
}
