/*
 * Starts a risk query and turns the decrypted data of its response into user-facing messages. Each
 * hit is a JSON field whose value is the string "1", and the public static key fields name those
 * fields for all the checkers. sendRiskRequest posts the query, and RiskQueryCallback later passes
 * the data to checkCertId, getHitNames or checkPhone according to the request type. isCertIdMatch
 * and isRealNameMatch compare a response value with the ID number and name held in AppManager's
 * param info.
 */
package com.dorsaza.openaccount.core.util;

import android.os.Handler;

import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.config.ApiPaths;
import com.dorsaza.xutils.http.RequestParams;
import com.dorsaza.xutils.http.client.HttpRequest;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class RiskHitHelper {

    //涉及恐怖主义
    public static String involvedTerrorism = "hit_involved_terrorism";
    //经济犯罪
    public static String economicCrime = "hit_economic_crime";
    //触发风控规则
    public static String triggerRiskRule = "hit_trigger_risk_rule";
    //失信
    public static String loseTrust = "hit_lose_trust";
    //持卡人信息不良
    public static String badCardHolder = "hit_bad_card_holder";
    //欺诈交易
    public static String fraudTrans = "hit_fraud_trans";
    //涉案关联
    public static String caseRelated = "hit_case_related";
    //线下黑名单
    public static String offlineBlack = "hit_offline_black";
    //在线黑名单
    public static String onlineBlack = "hit_online_black";
    //其他黑名单
    public static String otherBlack = "hit_other_black";
    //标记黑名单
    public static String otherBlackLabel = "other_black_label";
    //风险等级
    public static String riskLevel = "risk_level";


    /**
     * 获取所有风险命中名称
     *
     * @param object   风险命中返回值
     */
    public static String getHitNames(JSONObject object) {
        List<String> list = new ArrayList<String>();
        StringBuffer hitNames = new StringBuffer();
        try {
            // Six flags are checked in this fixed order, which sets the order of names in the
            // result. Absent keys and any value other than "1" add nothing.
            if (object.has(fraudTrans)) {
                if (object.getString(fraudTrans).equals("1")) {
                    list.add(AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_fraud_trans));
                }
            }
            if (object.has(caseRelated)) {
                if (object.getString(caseRelated).equals("1")) {
                    list.add(AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_case_related));
                }
            }
            if (object.has(offlineBlack)) {
                if (object.getString(offlineBlack).equals("1")) {
                    list.add(AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_offline_black));
                }
            }
            if (object.has(onlineBlack)) {
                if (object.getString(onlineBlack).equals("1")) {
                    list.add(AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_online_black));
                }
            }
            if (object.has(otherBlack)) {
                if (object.getString(otherBlack).equals("1")) {
                    list.add(AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_other_black));
                }
            }
            if (object.has(badCardHolder)) {
                if (object.getString(badCardHolder).equals("1")) {
                    list.add(AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_bad_card_holder));
                }
            }

            // Each name gets the separator 且 appended, and the last one-character separator is
            // removed below. Example: two hits A and B give A且B. No hits give an empty string,
            // which the length check leaves alone.
            for (String str : list) {
                hitNames.append(str).append("且");
            }
            if (hitNames.length() > 1) {
                hitNames.deleteCharAt(hitNames.length() - 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return hitNames.toString();
    }


    /***
     * 风险信息查询
     * @param requestParam  参数
     * @param requestType   请求类型，作为返回消息的 what
     * @param handler       接收查询结果的 Handler
     */
    public static void sendRiskRequest(RequestParams requestParam, final int requestType, final Handler handler) {
        // Returns at once. The response arrives later through RiskQueryCallback, which reports to
        // handler with requestType as the message what.
        AppManager.getHttpUtils().send(HttpRequest.HttpMethod.POST, ApiPaths.riskQueryUrl, requestParam, new RiskQueryCallback(requestType, handler));
    }

    /**
     * 核对证件号是否正确
     *
     * @param responseCertId 返回的身份证号
     */
    public static boolean isCertIdMatch(String responseCertId) {
        // An empty stored ID number accepts any response value. Otherwise only exact equality
        // matches, so "11010" against "11010 " fails.
        if (AppManager.getParamInfo().getCertId().equals("")) {
            return true;
        } else {
            if (AppManager.getParamInfo().getCertId().equals(responseCertId)) {
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * 核对姓名是否正确
     *
     * @param realName 真实姓名
     */
    public static boolean isRealNameMatch(String realName) {
        // The same rule applies to the name: an empty stored name always matches, and otherwise
        // only exact, case-sensitive equality matches.
        if (AppManager.getParamInfo().getRealName().equals("")) {
            return true;
        } else {
            if (AppManager.getParamInfo().getRealName().equals(realName)) {
                return true;
            } else {
                return false;
            }
        }
    }


    /**
     * 判断证件号查询命中情况
     *
     * @param dataJson  返回的数据串
     */
    public static String checkCertId(JSONObject dataJson) {
        // Only the first hit is reported, checked in the order terrorism, economic crime, risk
        // rule, lost trust, bad card holder. For example, economicCrime and loseTrust both "1"
        // yield only the economic crime message. No hit returns an empty string.
        String msg = "";

        try {
            //涉恐查询
            if (dataJson.has(involvedTerrorism)) {
                if (dataJson.getString(involvedTerrorism).equals("1")) {
                    msg = AppManager.getInstance().getApplication().getString(StringIds.risk_involv_terrorism_msg);
                    return msg;
                }
            }
            // 经济犯罪
            if (dataJson.has(economicCrime)) {
                if (dataJson.getString(economicCrime).equals("1")) {
                    msg = AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_economic_crime_msg);
                    return msg;
                }
            }
            // 触发风控规则
            if (dataJson.has(triggerRiskRule)) {
                if (dataJson.getString(triggerRiskRule).equals("1")) {
                    msg = AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_trigger_risk_rule_msg);
                    return msg;
                }
            }
            // 失信查询
            if (dataJson.has(loseTrust)) {
                if (dataJson.getString(loseTrust).equals("1")) {
                    msg = AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_lose_trust_msg);
                    return msg;
                }
            }
            // 不良信息查询
            if (dataJson.has(badCardHolder)) {
                if (dataJson.getString(badCardHolder).equals("1")) {
                    msg = AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_bad_card_holder_msg);
                    return msg;
                }
            }
        } catch (Exception e) {
            // Any earlier hit has already returned, so an exception here leaves the empty message.
            e.printStackTrace();
        }
        return msg;
    }


    /**
     * 手机号查询命中情况
     *
     * @param dataJson 返回的数据串
     */
    public static String checkPhone(JSONObject dataJson) {
        StringBuffer additons = new StringBuffer();
        List<String> list = new ArrayList<String>();
        try {
            // The else-if chain reports at most one phone hit, preferring online blacklist, then
            // other blacklist, then marked blacklist. The joining below therefore yields that one
            // message with no separator, or an empty string.
            if (dataJson.has(onlineBlack) && dataJson.getString(onlineBlack).equals("1")) {
                // 在线黑名单
                list.add(AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_phone_msg_1));
            } else if (dataJson.has(otherBlack) && dataJson.getString(otherBlack).equals("1")) {
                // 其他黑名单
                list.add(AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_phone_msg_2));
            } else if (dataJson.has(otherBlackLabel) && dataJson.getString(otherBlackLabel).equals("1")) {
                // 标记黑名单
                list.add(AppManager.getInstance().getApplication().getResources().getString(StringIds.risk_phone_msg_3));
            }

            for (String str : list) {
                additons.append(str).append("且");
            }
            if (additons.length() > 1) {
                additons.deleteCharAt(additons.length() - 1);
            }

        } catch (Exception e) {
            // An exception while reading the flags leaves the list empty, so an empty string is
            // returned.
            e.printStackTrace();
        }

        return additons.toString();

    }

}
