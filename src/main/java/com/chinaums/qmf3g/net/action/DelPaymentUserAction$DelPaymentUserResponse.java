package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;

/**
 * Adds no fields, so callers see only what NormalBaseResponse carries.
 */
public class DelPaymentUserAction$DelPaymentUserResponse extends NormalBaseResponse {
    
}
