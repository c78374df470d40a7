package com.chinaums.opensdk.net.base;

/**
 * Base of the requests about an order; they carry the order id.
 */
public abstract class OrderBaseRequest extends BaseRequest {

    public String orderId;
}
