/*
 * Lists the three environments PROD, UAT and TEST that OpenEnv holds.
 */
package com.chinaums.opensdk.cons;

public enum OpenEnvironment {
    PROD, UAT, TEST
}
