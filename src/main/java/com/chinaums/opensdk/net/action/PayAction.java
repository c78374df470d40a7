package com.chinaums.opensdk.net.action;

import com.chinaums.opensdk.net.base.PayBaseResponse;

/**
 * Messages of a payment at the open platform.
 */
public class PayAction {

    /**
     * The answer to a payment; callResultStatus is success, cancel, error or timeout.
     */
    public static class PayResponse extends PayBaseResponse {

        public String callResultStatus;
    }
}
