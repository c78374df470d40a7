package com.chinaums.opensdk.net.base;

/**
 * Base of the ordinary (non-order) requests of the open platform.
 */
public abstract class NormalBaseRequest extends BaseRequest {
}
