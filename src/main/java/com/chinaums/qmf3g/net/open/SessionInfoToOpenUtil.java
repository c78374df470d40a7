/*
 * Builds ExternalSession objects holding the session id kept in RequestFactory, a zero-padded
 * nonce and a signature. The nonce comes from one class-wide counter that starts at 1 and advances
 * on every assembly. The signature is the encoded signature of session id plus nonce, or an empty
 * string when no private key is given, as in sessionInfoAssemble.
 */
package com.chinaums.qmf3g.net.open;

import com.chinaums.common.codec.BytesEncoder;
import com.chinaums.opensdk.net.action.model.ExternalSession;
import com.chinaums.opensdk.util.StringUtil;
import com.chinaums.qmf3g.net.manager.RequestFactory;
import com.chinaums.qmf3g.util.crypto.AesUtils;

import java.math.BigInteger;
import java.security.PrivateKey;

/**
 * 类描述：Session信息处理 <br>
 */
public class SessionInfoToOpenUtil {

    // 签名时 nonce的最大长度
    private static final int MAX_NONCE_LENGTH = 16;
    // 签名时 nonce接口需要 当前值加1的动作
    private static BigInteger nonce = BigInteger.valueOf(1);

    private static String genSignature(String nonce, String sessionId, PrivateKey clientSignaturePrivKey) {

        String sigNature = "";
        if (clientSignaturePrivKey != null) {
            // Signed data is the session id followed by the nonce, so both must match on the
            // verifying side in that order.
            byte[] sigData = (sessionId + nonce).getBytes();
            sigNature = BytesEncoder.encode(AesUtils.sign(sigData, clientSignaturePrivKey));
        }
        return sigNature;
    }

    /**
     * 类描述：获取nonce
     *
     * @return nonce（需要从1开始累加）
     */
    private static String getNonceAndAdd() {

        // The counter is padded to MAX_NONCE_LENGTH digits; if formatting yields blank text, the
        // counter restarts at 1 and is formatted again.
        String mNonce = StringUtil.formatZeroPadded(nonce, MAX_NONCE_LENGTH);
        if (StringUtil.isWhitespaceOnly(mNonce)) {
            nonce = BigInteger.valueOf(1);
            mNonce = StringUtil.formatZeroPadded(nonce, MAX_NONCE_LENGTH);
        }
        // The counter advances after formatting, so the value returned is the one before the
        // increment: the first call returns the padded form of 1, the next that of 2.
        nonce = nonce.add(BigInteger.valueOf(1));
        return mNonce;
    }

    /**
     * 类描述：生成ExternalSession
     *
     * @return ExternalSession
     */
    public static ExternalSession sessionInfoAssemble() {

        ExternalSession externalSession = new ExternalSession();
        externalSession.id = RequestFactory.sessionId;
        externalSession.nonce = getNonceAndAdd();
        // The key argument is null here, so genSignature skips signing and the signature field is
        // an empty string.
        externalSession.signature = genSignature(externalSession.nonce, externalSession.id, null);

        return externalSession;
    }
}
