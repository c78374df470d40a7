/*
 * A marker type that declares no methods and is taken by the WxPayHandler constructor.
 */
package com.fenbetor.ylzpay.core;

public interface WxPayListener {
}
