/*
 * Builds the encrypted, signed JSON requests the app sends and checks the signatures on replies.
 * Each business method puts its fields into a map and passes it with a transaction code to
 * buildSignedParams. That method encrypts the fields as one JSON string with
 * AppConfig.rsaPublicKey, adds a head with the transaction number, time, code, platform code and
 * device data, and signs every head value plus the ciphertext. joinParams builds the text that is
 * signed, and verifySignature rebuilds the same text from a reply's head and body.
 */
package com.dorsaza.openaccount.api;

import android.app.Activity;
import android.os.Handler;

import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.Ids;
import com.dorsaza.openaccount.config.ApiPaths;
import com.dorsaza.openaccount.config.AppConfig;
import com.dorsaza.openaccount.config.Constants;
import com.dorsaza.openaccount.core.util.CryptoUtils;
import com.dorsaza.openaccount.core.util.DeviceUtils;
import com.dorsaza.openaccount.core.util.RiskHitHelper;
import com.dorsaza.xutils.http.RequestParams;
import com.dorsaza.xutils.http.client.HttpRequest.HttpMethod;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

public class RequestBuilder {

    /**
     * Transaction code 0003, carrying the image access type, the channel indicator and the given
     * file number; it only builds the params, and the caller sends them.
     */
    public static RequestParams buildVerifyRequest(Activity context,
                                                   String fileNo) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put(Constants.imgAcsTpKey, Constants.typeTwoValue);
        bodyData.put(Constants.cnlIndKey, Constants.typeOneValue);
        bodyData.put(Constants.fileNmNKey, fileNo);
        return buildSignedParams(context, "0003", bodyData);
    }

    /**
     * Transaction code 0002; the name and certificate number are read from AppManager's current
     * user info, so that info must be set before this is called.
     */
    public static RequestParams buildContractRequest(Activity context,
                                                     String contractId, String frontPhoto, String backPhoto,
                                                     String signature) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put(Constants.contractNoKey, contractId);
        bodyData.put(Constants.idTypeKey, "1");
        bodyData.put(Constants.acctNameKey, AppManager.getInstance()
                .getUserInfo().getRealName());
        bodyData.put(Constants.idCardNoKey, AppManager.getInstance()
                .getUserInfo().getCertId());
        bodyData.put(Constants.photo1Key, frontPhoto);
        bodyData.put(Constants.photo2Key, backPhoto);
        bodyData.put(Constants.handSignatureKey, signature);
        return buildSignedParams(context, "0002", bodyData);
    }

    /**
     * Produces a body shaped as {head:{fields, signature}, body:{data: ciphertext}}. If any step
     * throws, the exception is printed and the params are returned with only the content-type
     * header and no body.
     */
    public static RequestParams buildSignedParams(Activity context,
                                                  String tranCode, Map<String, String> bodyData) {
        RequestParams params = new RequestParams();
        String tranTime = new SimpleDateFormat(AppConfig.dateTimeFormat)
                .format(System.currentTimeMillis());
        // Dropping the dashes from a random UUID gives 32 hex characters, e.g.
        // 123e4567-e89b-12d3-a456-426614174000 becomes 123e4567e89b12d3a456426614174000.
        String tranNo = UUID.randomUUID().toString().replace("-", "");

        // The sorted map mirrors the head fields so that the signing text has a fixed key order;
        // it must hold the same values that go into headJson.
        TreeMap<String, String> treeMap = new TreeMap<String, String>();
        params.setHeader("content-type", "application/json;charset=utf-8");

        treeMap.put(Constants.tranNoKey, tranNo);
        treeMap.put(Constants.tranTimeKey, tranTime);
        treeMap.put(Constants.tranCodeKey, tranCode);
        treeMap.put(Constants.platCodeKey, AppManager.getParamInfo()
                .getPlatCode());
        treeMap.put(Constants.deviceTypeKey, DeviceUtils.getScreenSizeLevel(context));
        treeMap.put(Constants.deviceSysKey, "1");
        JSONObject headJson = new JSONObject();
        JSONObject requestJson = new JSONObject();
        JSONObject dataJson = new JSONObject();
        JSONObject bodyJson = new JSONObject();
        try {
            headJson.put(Constants.tranNoKey, tranNo);
            headJson.put(Constants.tranTimeKey, tranTime);
            headJson.put(Constants.tranCodeKey, tranCode);
            headJson.put(Constants.platCodeKey,
                    AppManager.getParamInfo().getPlatCode());
            headJson.put(Constants.deviceTypeKey,
                    DeviceUtils.getScreenSizeLevel(context));
            headJson.put(Constants.deviceSysKey, "1");

            // Field order here does not affect the signature, because only the encrypted whole is
            // signed.
            for (String str : bodyData.keySet()) {
                dataJson.put(str, bodyData.get(str));
            }

            String encryptedData = CryptoUtils.encrypt(dataJson.toString(),
                    AppConfig.rsaPublicKey);
            bodyJson.put(Constants.dataKey, encryptedData);
            requestJson.put(Constants.bodyKey, bodyJson);

            // The ciphertext joins the signed set only after encryption. The signature is computed
            // last, from head values that never include the signature itself.
            treeMap.put(Constants.dataKey, encryptedData);
            headJson.put(Constants.signatureKey, signParams(treeMap));

            requestJson.put(Constants.headKey, headJson);
            String jsonString = requestJson.toString();

            params.setBodyEntity(new StringEntity(jsonString,
                    Constants.charsetName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return params;
    }

    /**
     * Signs the joinParams text with Constants.privateKey.
     */
    public static String signParams(TreeMap<String, String> treeMap) {
        String preSign = joinParams(treeMap);
        return CryptoUtils.sign(preSign, Constants.privateKey);
    }

    /**
     * Sends the request asynchronously on the shared HTTP client. type becomes the callback's
     * request code, which decides the Message.what that the handler receives.
     */
    public static void postRequest(Activity context, String url,
                                   RequestParams params, Handler handler, int type) {
        AppManager.getHttpUtils().send(HttpMethod.POST, url, params,
                new ResponseCallback(type, handler, context));
    }

    /**
     * Transaction code 0005 with a type and a value. It goes through RiskHitHelper instead of
     * postRequest, and dataType tells that helper how to tag the reply.
     */
    public static void sendQueryRequest(Activity context, String type,
                                        String value, int dataType, Handler handler) {
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put(Constants.typeKey, type);
        bodyData.put(Constants.valueKey, value);

        RequestParams requestParams = buildSignedParams(context, "0005",
                bodyData);
        RiskHitHelper.sendRiskRequest(requestParams, dataType, handler);
    }

    /**
     * Transaction code 0001. The start date is today and the end date is ten years later, both in
     * Constants.datePattern; Calendar keeps the month and day, except that a Feb 29 start moves to
     * Feb 28. extraData is sent under the template number key. The cardApplyRequest code makes
     * ResponseCallback pass a successful reply to handleContractResult.
     */
    public static void sendCardApplication(Activity context, String userName,
                                           String idNumber, String phone, String cardToken, String extraData,
                                           Handler handler) {
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.datePattern);
        Calendar cal = Calendar.getInstance();
        Map<String, String> bodyData = new HashMap<>();
        bodyData.put(Constants.cardNoKey, cardToken);
        bodyData.put(Constants.certNameKey, userName);
        bodyData.put(Constants.certNoKey, idNumber);
        bodyData.put(Constants.phoneKey, phone);
        bodyData.put(Constants.startDateKey, sdf.format(cal.getTime()));
        cal.add(Calendar.YEAR, 10);
        bodyData.put(Constants.endDateKey, sdf.format(cal.getTime()));
        bodyData.put(Constants.templateNoKey, extraData);
        RequestParams params = buildSignedParams(context, "0001", bodyData);
        postRequest(context, ApiPaths.cardApplyUrl, params, handler, Ids.cardApplyRequest);
    }

    /**
     * Returns true only when every head key except the signature, plus the body data, joined the
     * same way as on sending, verifies against the signature. A missing key or any other exception
     * gives false.
     */
    public static boolean verifySignature(JSONObject metaJson,
                                          JSONObject bodyJson) {
        boolean flag = false;
        try {
            TreeMap<String, String> treeMap = new TreeMap<String, String>();
            Iterator<String> keyIter = metaJson.keys();
            while (keyIter.hasNext()) {
                String key = keyIter.next().toString();
                if (!key.equals(Constants.signatureKey)) {
                    treeMap.put(key, metaJson.getString(key));
                }
            }
            treeMap.put(Constants.dataKey, bodyJson.getString(Constants.dataKey));
            String preSign = joinParams(treeMap);
            flag = CryptoUtils.verify(preSign,
                    metaJson.getString(Constants.signatureKey),
                    AppConfig.rsaPublicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Example: {a=1, b=2} gives "a=1&b=2", with no escaping of values. The trailing & is removed,
     * so an empty map makes deleteCharAt(-1) throw; callers here pass maps that are not empty.
     */
    public static String joinParams(TreeMap<String, String> treeMap) {
        StringBuffer stringBuffer = new StringBuffer();
        for (String key : treeMap.keySet()) {
            stringBuffer.append(key).append("=").append(treeMap.get(key))
                    .append("&");
        }
        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
        return stringBuffer.toString();
    }

}
