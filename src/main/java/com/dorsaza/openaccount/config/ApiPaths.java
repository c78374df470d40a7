package com.dorsaza.openaccount.config;

/**
 * Addresses of the e-sign service. They are settings: the host app fills them in (full URLs)
 * before it opens OSignActivateActivity.
 */
public class ApiPaths {
    // tranCode 0003: ID card OCR
    public static String ocrPath = "";
    // tranCode 0001: card application, gives contractNo and the agreement pdfPath
    public static String cardApplyUrl = "";
    // tranCode 0005: risk / blacklist query
    public static String riskQueryUrl = "";
    // tranCode 0002: contract signing, gives the signed pdfPath
    public static String signContractUrl = "";
}
