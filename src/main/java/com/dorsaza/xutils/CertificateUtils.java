/*
 * Provides static helpers that load X.509 certificates and JKS key stores from input streams and
 * pull out public keys, private keys and certificates. Parsing and loading live in the private
 * getCertificate and getKeyStore methods, and the public methods call them. The verifyCertificate
 * overloads all end in the Date-and-Certificate version. Overloads without a Date check against
 * the current time. Overloads that read from a stream catch every exception and report it as
 * false.
 */
package com.dorsaza.xutils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;

/**
 * 证书相关工具类
 */
public class CertificateUtils {

    /**
     * Store type for KeyStore.getInstance, so the key stream must hold a JKS-format store.
     */
    public static final String KEY_STORE ="JKS";
    /**
     * Certificate type for CertificateFactory.getInstance, so certificate streams must hold X.509
     * data.
     */
    public static final String X509 ="X.509";


    /**
     * 从输入流中把证书接收下来
     */
    private static Certificate getCertificate(InputStream inCertStream)
            throws CertificateException {
        // generateCertificate parses one certificate from the stream, and malformed data throws
        // CertificateException; getPublicKey and the stream-only verify overloads depend on this.
        CertificateFactory certificatefactory = CertificateFactory
                .getInstance(X509);
        // 把证书接收下来
        return certificatefactory.generateCertificate(inCertStream);
    }

    /**
     * 从输入流中把证书接收下来
     *
     * @param inKeyStream 密钥对仓库的输入流
     * @param aliasName   别名
     * @param keyPassword 密钥密码
     * @return 证书
     */
    private static Certificate getCertificate(InputStream inKeyStream, String aliasName, String keyPassword)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // 获得密钥仓库
        KeyStore keyStore = getKeyStore(inKeyStream, keyPassword);
        // 获得证书
        return keyStore.getCertificate(aliasName);
    }

    /**
     * 获得密钥仓库，并接收它
     *
     * @param inKeyStream 密钥仓库的输入流
     * @param keyPassword 密钥密码
     * @return 密钥仓库
     */
    private static KeyStore getKeyStore(InputStream inKeyStream, String keyPassword)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
        // 获得密钥仓库实例JKS，并指定其密码来接收证书
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // 把证书接收进密钥仓库
        keyStore.load(inKeyStream, keyPassword.toCharArray());
        // The store is returned already loaded; a null keyPassword fails with NullPointerException
        // at toCharArray before load runs.
        return keyStore;
    }

    /**
     * 获得私钥
     *
     * @param inKeyStream 证书文件或密钥仓库的输入流
     * @param aliasName   别名
     * @param keyPassword 密钥密码
     * @return 私钥
     */
    public static PrivateKey getPrivateKey(InputStream inKeyStream, String aliasName, String keyPassword)
            throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {

        // 获得密钥仓库
        KeyStore keyStore = getKeyStore(inKeyStream, keyPassword);
        // 获得密钥
        PrivateKey privateKey;
        // The store password is reused to recover the key entry; if the alias has no entry, getKey
        // returns null and so does this method, while a non-private-key entry fails the cast.
        if (null != aliasName) {
            privateKey = (PrivateKey) keyStore.getKey(aliasName, keyPassword.toCharArray());
        } else {
            // Without an alias, the first alias the store enumerates is used; an empty store makes
            // nextElement throw NoSuchElementException to the caller.
            Enumeration enumeration = keyStore.aliases();
            aliasName = (String) enumeration.nextElement();
            privateKey = (PrivateKey) keyStore.getKey(aliasName, keyPassword.toCharArray());
        }
        return privateKey;

    }

    /**
     * 获得公钥
     *
     * @return 公钥
     */
    public static PublicKey getPublicKey(InputStream inKeyStream) throws CertificateException {

        // 获得证书
        Certificate certificate = getCertificate(inKeyStream);
        // No validity check happens here, so an expired certificate still yields its key.
        PublicKey publicKey = certificate.getPublicKey();
        return publicKey;
    }

    /**
     * 校验证书有效性
     *
     * @return true/false
     */
    public static boolean verifyCertificate(InputStream inCertStream) {
        // Checks against the moment of the call by passing the current Date to the date-taking
        // overload.
        boolean isValid = false;
        Date date = new Date();
        isValid = verifyCertificate(date, inCertStream);
        return isValid;
    }

    /**
     * 校验密钥仓库里的证书有效性
     *
     * @param inStream    证书数据的输入流
     * @param aliasName   别名
     * @param keyPassword 密钥密码
     * @return true/false
     */
    public static boolean verifyCertificate(InputStream inStream, String aliasName, String keyPassword) {
        boolean isValid = false;
        Date date = new Date();
        isValid = verifyCertificate(date, inStream, aliasName, keyPassword);
        return isValid;
    }

    /**
     * 校验证书有效性
     *
     * @return true/false
     */
    public static boolean verifyCertificate(Certificate cert) {
        boolean isValid = false;
        Date date = new Date();
        isValid = verifyCertificate(date, cert);
        return isValid;
    }

    /**
     * 校验证书有效性
     *
     * @param date        有效的日期
     * @return true/false
     */
    public static boolean verifyCertificate(Date date, InputStream inCertStream) {
        // Parse failures are swallowed, so the caller cannot tell a malformed stream from an
        // expired certificate; both give false.
        boolean isValid = false;
        try {
            Certificate certificate = getCertificate(inCertStream);
            isValid = verifyCertificate(date, certificate);
        } catch (Exception e) {
        }
        return isValid;
    }

    /**
     * 校验密钥仓库里的证书有效性
     *
     * @param date        有效的日期
     * @param inStream    证书文件或密钥仓库的输入流
     * @param aliasName   别名
     * @param keyPassword 密钥密码
     * @return true/false
     */
    public static boolean verifyCertificate(Date date, InputStream inStream, String aliasName, String keyPassword) {
        boolean isValid = false;
        try {
            // An unknown alias makes getCertificate return null, which the final overload turns
            // into false; a wrong password or bad stream is caught here and also gives false.
            Certificate cert = getCertificate(inStream, aliasName, keyPassword);
            isValid = verifyCertificate(date, cert);
        } catch (Exception e) {
        }
        return isValid;
    }

    /**
     * 校验证书有效性
     *
     * @param date 有效的日期
     * @return true/false
     */
    public static boolean verifyCertificate(Date date, Certificate cert) {
        boolean isValid = false;
        try {
            // Only the validity period is checked, not signature or chain; a non-X.509 certificate
            // fails the cast and gives false, and a date after notAfter throws
            // CertificateExpiredException and gives false.
            X509Certificate x509Cert = (X509Certificate) cert;
            //进行校验
            x509Cert.checkValidity(date);
            isValid = true;
        } catch (Exception e) {
        }
        return isValid;
    }

}
