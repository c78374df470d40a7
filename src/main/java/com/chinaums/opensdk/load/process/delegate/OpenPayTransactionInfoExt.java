/*
 * Adds no members, so it has exactly OpenTransactionInfo's public fields and defaults.
 */
package com.chinaums.opensdk.load.process.delegate;

public class OpenPayTransactionInfoExt extends OpenPayDelegateParamDefined.OpenTransactionInfo {
}
