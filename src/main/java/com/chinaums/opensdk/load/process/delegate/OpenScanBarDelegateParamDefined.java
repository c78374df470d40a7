package com.chinaums.opensdk.load.process.delegate;

/**
 * Declares no members; OpenScanBarResponse carries the scan result.
 */
public class OpenScanBarDelegateParamDefined {
}
