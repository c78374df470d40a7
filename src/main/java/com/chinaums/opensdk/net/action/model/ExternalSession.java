package com.chinaums.opensdk.net.action.model;

/**
 * The host app's session, passed to the open platform in envData: its id, a nonce counting up
 * from 1 and the signature over id + nonce.
 */
public class ExternalSession {

    public String id;
    public String nonce;
    public String signature;
}
