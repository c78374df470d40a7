/*
 * Builds request paths from an action request and encrypts strings with a public key read from
 * OpenConfigManager properties.
 */
package com.chinaums.opensdk.util;

import android.util.Base64;

import com.chinaums.opensdk.manager.OpenConfigManager;
import com.chinaums.qmf3g.net.base.IActVerRequest;

import org.apache.commons.lang3.StringUtils;

public final class SecureUtil {
    /**
     * 构造Action请求路径
     * @param actVerRequest Action请求
     * @return 请求路径
     */
    public static final String buildRequestPath(IActVerRequest actVerRequest) {
        // A null request yields the empty path.
        String path = "";
        if (actVerRequest == null) return path;

        StringBuilder builder = new StringBuilder();
        // The version segment is added only when it has a non-whitespace character: version "v2"
        // and URI "pay" give "/v2/pay", and a blank version gives "/pay".
        if (StringUtil.hasNonWhitespace(actVerRequest.getActionVersion())) {
            builder.append("/").append(actVerRequest.getActionVersion());
        }
        builder.append("/").append(actVerRequest.getActionUri());
        return builder.toString();
    }

    /**
     * Returns the Base64 text of the encrypted content, or "" for blank input or when the
     * encryption throws.
     */
    public static String encryptWithPublicKey(String content){
        String result = "";

        if (!StringUtils.isBlank(content)) {
            String modulus = OpenConfigManager.getProperty("user.n.cer");
            String exponent = OpenConfigManager.getProperty("user.e.cer");
            try {
                // The last argument is four times the character length of the modulus property.
                byte[] cipher = OpenSDKCrypto.encryptKeyStr(content, modulus, exponent, (modulus.length() * 4));
                // Base64.DEFAULT inserts line breaks into the output.
                result = Base64.encodeToString(cipher, Base64.DEFAULT);
            } catch (Exception e){}
        }

        return result;
    }
}
