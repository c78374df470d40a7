package com.chinaums.qmf3g.model.shop;

import android.text.TextUtils;

import com.chinaums.qmf3g.common.cons.Location;
import com.chinaums.qmf3g.model.BasicModle;
import com.chinaums.qmf3g.util.FormatValidator;

import java.util.List;

/**
 * Description:商户信息
 */

public class Shop extends BasicModle {

    private static final long serialVersionUID = -6849026447263253214L;

    public String shop_no;// string 编号
    public String shop_name;// string 商户名称
    public float rank;// 综合评分

    private String discount_info;// string 折扣
    /**
     * Null or empty gives "0.0" without parsing. Otherwise a "0" is appended before Float.valueOf
     * when the text ends with a decimal point, so "9." parses as 9.0, and the float is passed to
     * FormatValidator.formatFixed with 1. Text
     * that is not a number throws NumberFormatException.
     */
    public String getDiscount() {
        return TextUtils.isEmpty(discount_info) ? "0.0" : FormatValidator.formatFixed(1,
                Float.valueOf(discount_info.endsWith(".") ? discount_info + "0" : discount_info));
    }

    /**
     * Distance in meters, kept as text from the server and parsed only when read.
     */
    private String distance;// string 距离(米)
    /**
     * Null or empty gives 0; text that is not a number throws NumberFormatException.
     */
    public float getDistance() {
        return TextUtils.isEmpty(distance) ? 0.0f : Float.valueOf(distance);
    }

    private String latitude;// string 纬度
    /**
     * Null or empty gives 0.0, so a missing coordinate looks the same as a real zero.
     */
    public double getLatitude() {
        return TextUtils.isEmpty(latitude) ? 0.0 : Double.valueOf(latitude);
    }

    private String longitude;// string 经度
    public double getLongitude() {
        return TextUtils.isEmpty(longitude) ? 0.0 : Double.valueOf(longitude);
    }

    /**
     * Tells which coordinate system latitude and longitude use; nothing here converts between
     * systems.
     */
    public Location.CoorType coordinate_sys;// 坐标类型

    public String small_logo;// string 商户logo小图片
    public String large_logo;// string 商户logo大图片
    public String address;// string 地址
    public String categoryCode;// string 类别
    public List<EventTag> event_tag_list;// 活动标签说明

}
