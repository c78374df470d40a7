package com.chinaums.qmf3g.net;

/**
 * Adds no fields; only the inherited codes and descriptions are read.
 */
public class SecurityVerifyAction$SecuityVerifyResponse extends NormalBaseResponse {

    }
