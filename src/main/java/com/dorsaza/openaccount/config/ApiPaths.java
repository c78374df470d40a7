package com.dorsaza.openaccount.config;

import com.chinaums.opensdk.manager.OpenConfigManager;

/**
 * Addresses of the e-sign service, under the setting osign.url (open_config.properties, or a
 * system property of that name).
 */
public class ApiPaths {
    private static final String baseUrl = OpenConfigManager.getProperty("osign.url");
    // tranCode 0003: ID card OCR
    public static String ocrPath = baseUrl + "/ocr";
    // tranCode 0001: card application, gives contractNo and the agreement pdfPath
    public static String cardApplyUrl = baseUrl + "/cardApply";
    // tranCode 0005: risk / blacklist query
    public static String riskQueryUrl = baseUrl + "/riskQuery";
    // tranCode 0002: contract signing, gives the signed pdfPath
    public static String signContractUrl = baseUrl + "/signContract";
}
