package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;

/**
 * token is null if the reply leaves it out.
 */
public class GETTokenAction$GETTokenResponse extends NormalBaseResponse {
    public String token;
}
