package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;

/**
 * Adds no fields beyond NormalBaseResponse.
 */
public class GetIdVerifySmsCodeAction$GetIdVerifySmsCodeResponse extends NormalBaseResponse {

}
