package com.chinaums.opensdk.load.process.delegate;

/**
 * Declares no members; the OpenPay response, slip and transaction types carry the data.
 */
public class OpenPayDelegateParamDefined {
}
