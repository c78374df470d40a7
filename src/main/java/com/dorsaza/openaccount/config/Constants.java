/*
 * Collects the field names and fixed values used to build and read JSON messages, such as the
 * pdfPath key that ResultMessageHandler reads from a server reply. They cover a head/body
 * envelope, header fields for transaction time, number and device data, customer and identity
 * fields in mixed naming styles, contract and signing keys, an action string and key strings.
 * Several pairs share one value (genderKey and genderKeyAlt, famAdrKey and famAdrKeyAlt,
 * idCardNoKey and idCardNoKeyAlt, phoneKey and phoneKeyAlt, contractNoKey and contractNoKeyAlt),
 * so either name gives the same key. Every field is public static and not final, so any code can
 * reassign it at run time.
 */
package com.dorsaza.openaccount.config;

public class Constants {
    /**
     * Java charset lookup ignores case, so utf-8 resolves to the same charset as UTF-8.
     */
    public static String charsetName = "utf-8";
    /**
     * Same 14-character compact pattern as AppConfig.dateTimeFormat; datePattern and timePattern
     * give a dash-separated date and a colon-separated time.
     */
    public static String dateTimeFormatPattern = "yyyyMMddHHmmss";
    public static String datePattern = "yyyy-MM-dd";
    public static String timePattern = "HH:mm:ss";
    public static String bodyKey = "body";
    public static String headKey = "head";
    public static String tranTimeKey = "tranTime";
    public static String tranNoKey = "tranNo";
    public static String deviceTypeKey = "deviceType";
    public static String signatureKey = "signature";
    public static String platCodeKey = "platCode";
    public static String deviceNoKey = "deviceNo";
    public static String tranCodeKey = "tranCode";
    public static String deviceSysKey = "deviceSys";
    public static String certIdKey = "certId";
    public static String bankCardNoKey = "bankCardNo";
    public static String realNameKey = "realName";
    /**
     * JSON keys are case-sensitive, so capitalised names such as Gender or IdentCardNo and
     * snake_case ones such as id_cardno must match the peer's spelling exactly.
     */
    public static String genderKey = "Gender";
    public static String famAdrKey = "FamAdr";
    public static String dataKey = "data";
    public static String typeKey = "type";
    public static String valueKey = "value";
    public static String cstNmNKey = "CstNmN";
    public static String identCardNoKey = "IdentCardNo";
    public static String imgAcsTpKey = "ImgAcsTp";
    public static String cnlIndKey = "CnlInd";
    public static String fileNmNKey = "FileNmN";
    public static String raceCdKey = "RaceCd";
    public static String genderKeyAlt = "Gender";
    public static String typeOneValue = "1";
    public static String typeTwoValue = "2";
    public static String brthDtKey = "BrthDt";
    public static String famAdrKeyAlt = "FamAdr";
    public static String phoneKey = "phone";
    public static String identVldDtKey = "IdentVldDt";
    /**
     * ResultMessageHandler reads this same key as a Base64-encoded image, but it uses the string
     * literal rather than this constant.
     */
    public static String qryImgCntKey = "QryImgCnt";
    public static String seqNoKey = "seqNo";
    public static String cardNoKey = "cardNo";
    public static String certNameKey = "certName";
    public static String certNoKey = "certNo";
    public static String startDateKey = "startDate";
    public static String endDateKey = "endDate";
    public static String parametersKey = "parameters";
    public static String templateNoKey = "templateNo";
    public static String isOfferOtherInfoKey = "isOfferOtherInfo";
    /**
     * ResultMessageHandler reads this key from a reply to get the value it hands to the PDF
     * viewer.
     */
    public static String pdfPathKey = "pdfPath";
    public static String contractNoKey = "contractNo";
    public static String signKey = "sign";
    public static String photo1Key = "photo1";
    public static String photo2Key = "photo2";
    public static String handSignatureKey = "handSignature";
    public static String isCheckBlackListKey = "isCheckBlackList";
    public static String idTypeKey = "id_type";
    public static String acctNameKey = "acct_name";
    public static String idCardNoKey = "id_cardno";
    public static String respMsgKey = "respMsg";
    public static String respCodeKey = "respCode";
    public static String idCardNoKeyAlt = "id_cardno";
    public static String acctNoKey = "acct_no";
    public static String phoneKeyAlt = "phone";
    public static String resultUrlKey = "resultUrl";
    public static String resultContractNoKey = "resultContractNo";
    public static String pdfUrlKey = "pdfUrl";
    public static String contractNoKeyAlt = "contractNo";
    public static String isSignedKey = "isSigned";
    public static String signedAction = "com.dorsaza.osign.signed";
    /**
     * The key text is Base64 split by embedded newlines into 64-character lines, so the decoder
     * used must skip line breaks; publicKeyB is joined without any.
     */
    public static String publicKeyA = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCiLegYm89cDdoDPp8SnaRY2CLe\n" +
            "pviV9y1ve+zgSOz8j2aE2ous4NuxgF38OqnqCbWTzbf1B9vvWgsFTvS+givHDRbo\n" +
            "2fhYkNUu36DS/4ltCkZlgZ00GXWUIks9WA1U7ACqyDvvj5MAigqS6wtONTI3wyqM\n" +
            "kW0MzeWP2qc5DQUKxQIDAQAB";
    public static String privateKey = "PRIVATE_KEY_PLACEHOLDER";
    public static String publicKeyB = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAvqIis9v/cMccalqlLni4" +
            "/bA4vgRDFQJvfDbs68JR4vDXN6QhRQy+sofzUyXAVPf2QSwCu2z+OBbUCZNkW+Q4" +
            "ZDoN60+SUwYb/uul36l00+FU8LLpsc+lGRNmjcKEh2pF9X1boB/wXihnDhSo69Zz" +
            "D/ATbe8Txd/f9QuCpSAN5ja4N+4JNKpMeL47sN+cm7MdODw0rLhlFnWfsq7v6CXF" +
            "KGmt1wd7v9UYnBeltk/aAAUYmNGFc5FsZ7+NB07bPxtLuDo9VrjMMdXxqo22/u87" +
            "wz4rzoxVlN9rSm1lf3J0ujoG+f+0nscQpkPxPJapHlhWYuXlGMU5WiUG5EeVyyjY" +
            "JQIDAQAB";
}
