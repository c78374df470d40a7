package com.chinaums.qmf3g.util.security;

import android.util.Base64;

import com.chinaums.qmf3g.util.crypto.AesUtils;

import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * RSA signing with a Base64 PKCS#8 private key; the signature comes back as Base64.
 */
public class SignUtils {

    public static String sign(byte[] data, String privateKey) throws GeneralSecurityException {
        byte[] keyBytes = Base64.decode(privateKey, Base64.DEFAULT);
        PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
        return AesUtils.encode(AesUtils.sign(data, key));
    }
}
