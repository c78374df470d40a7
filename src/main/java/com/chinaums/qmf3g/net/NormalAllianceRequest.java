/*
 * Base for alliance requests that fills the shared parameters when an instance is built: the
 * subclass's transaction code, the current city, the logged-in user's mobile and system id, a
 * fixed channel number, coordinate type BD and the last known position. Subclasses only supply
 * getMsg_Txn_Code(), and every such request goes to the action URI forward.
 */
package com.chinaums.qmf3g.net;

import com.chinaums.qmf3g.common.cons.Location;
import com.chinaums.qmf3g.manager.LocationManager2;
import com.chinaums.qmf3g.manager.UserSession;

/**
 * Description: 联盟接口的请求基类，主要实现填充请求参数。
 */

public abstract class NormalAllianceRequest extends NormalRequestData {

    /**
     * 返回类型：String 请求类型编号
     */
    public abstract String getMsg_Txn_Code();


    /**
     * 请求类型
     */
    public String msg_txn_code;

    /**
     * 登陆人手机号
     */
    public String mobile_no;
    /**
     * 用户编号
     */
    public String user_no;
    /**
     * 渠道号
     */
    public String sp_chnl_no;
    /**
     * 账户编号
     */
    public String account_no;
    /**
     * 用户所在城市编号
     */
    public String city_code;

    public Location.CoorType coordinate_sys;

    /** 客户端经度 */
    public double longitude;

    /** 客户端纬度 */
    public double latitude;

    /**
     * Superclass constructors run first, so the risk fields are already set; with no user logged
     * in, mobile_no, user_no and account_no become empty strings, and user_no and account_no both
     * take usrsysid.
     */
    public NormalAllianceRequest() {
        // This call happens before any subclass field initializers run, so an override must not
        // depend on subclass instance fields.
        msg_txn_code = getMsg_Txn_Code();
        city_code = UserSession.getCurrentCity().city_code;
        mobile_no = UserSession.qmfUser == null ? "" : UserSession.qmfUser.mobile;
        user_no = UserSession.qmfUser == null ? "" : UserSession.qmfUser.usrsysid;
        sp_chnl_no = "450006";
        account_no = UserSession.qmfUser == null ? "" : UserSession.qmfUser.usrsysid;
        coordinate_sys = Location.CoorType.BD;
        // Without a last location both values are 0, while RequestRiskInfo's locX and locY fall
        // back to the string "0.0".
        longitude = LocationManager2.lastLocation == null ? 0 : LocationManager2.lastLocation.longitude;
        latitude = LocationManager2.lastLocation == null ? 0 : LocationManager2.lastLocation.latitude;
    }

    @Override
    public String getActionUri() {
        return "forward";
    }

}
