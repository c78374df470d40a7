/*
 * Holds one user code record and renders it as a JSON string through getInfo, which main exercises
 * on an empty instance.
 */
package com.chinaums.qmf3g.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户码实体类
 */
public class UserCode {

    /**
     * 业务领域。yckk：一卡通; yjf：月结费; yysjf：有偿service费; park：停车
     */
    public String bizArea;

    /**
     * 二级业务类型(月结费暂无用), 子业务类型1 广电收视费, 子业务类型2 机构
     */
    public String subBizType;

    /**
     * 用户名
     */
    public String dataDetail;

    /**
     * 用户码ID
     */
    public String id;

    /**
     * 编码类型。1:一维（条形码）， 2:二维码
     */
    public String dataType;

    /**
     * 业务类型
     */
    public String bizType;

    /**
     * 用户码（原“用户缴费码/编号”）
     */
    public String userCode;

    /**
     * 该用户码是否支持修改用户信息
     */
    public boolean isEdit;

    public String bizCode;
    
    /*是否回到个人主页显示*/
    public boolean isSupport;
    
    public boolean isSelect;
    
    /**
     * With every string field null, the printed text holds only the three boolean keys, such as
     * {"isSupport":false,"isEdit":false,"isSelect":false}, since org.json drops a key whose value
     * is null.
     */
    public static void main(String[] args) {
        UserCode  u = new UserCode();
        u.isSelect = false;
        System.out.println(u.getInfo());
    }
    
    
    /**
     * Puts eleven fields under keys named after them; string fields that are null are left out of
     * the result rather than written as null.
     */
    public String getInfo(){
        JSONObject obj = null;
        try {
            obj = new JSONObject();
            obj.put("bizArea",bizArea);
            obj.put("subBizType",subBizType);
            obj.put("dataDetail",dataDetail);
            obj.put("id",id);
            obj.put("dataType",dataType);
            obj.put("bizType",bizType);
            obj.put("userCode",userCode);
            obj.put("isSupport",isSupport);
            obj.put("isEdit",isEdit);
            obj.put("isSelect",isSelect);
            obj.put("bizCode",bizCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // obj is assigned before any put can throw, and creating an empty JSONObject does not
        // throw, so obj is non-null here.
        return obj.toString();
    }
}
