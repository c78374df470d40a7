package com.chinaums.opensdk.download.process;

/**
 * This is a common listener.
 */
public interface ResourceListener extends ResourceCallback{
}
