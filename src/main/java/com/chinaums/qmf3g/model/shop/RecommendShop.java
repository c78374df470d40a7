package com.chinaums.qmf3g.model.shop;

import android.text.TextUtils;

import com.chinaums.qmf3g.util.FormatValidator;

/**
 * Shop with activity, coupon, brand and bank logo fields added; its discount is read from
 * event_discount_info instead of the parent's discount_info.
 */
public class RecommendShop extends Shop {

    private static final long serialVersionUID = 5135477392029128962L;
    public String participants_number;// string 参与人数

    public String event_discount_info;// string 活动折扣

    public String event_title;// 活动标题
    public String event_no;// string 活动号

    public String coupon_large_logo;// 折扣活动logo的url
    public String coupon_small_logo;// 折扣活动logo的url
    public String brand_large_logo;// 品牌会员折扣活动logo的url
    public String brand_small_logo;// 品牌会员折扣活动logo的url
    public String bank_large_logo;// 银行折扣活动logo的url
    public String bank_small_logo;// 银行折扣活动logo的url

    public String remain_obtain_times;// string 可领张数
    public String user_remain_obtain_times;// string 用户可领次数
    public String member_level_name;// string 名称
    public String member_level_code;// string 会员级别编号
    public String online_get_member_level;// string 会员级别编号

    public String is_member;
    public String is_follow;
    public String event_type;
    public String shop_album_cover;//商户积分封面图大
    public String member_card_issue_code;// 发卡机构号
    public String shop_album_small_cover;//商户积分封面图小

    /**
     * Overrides the parent so the discount comes from event_discount_info, with the same parsing:
     * null or empty gives "0.0", "8.5" parses to 8.5, and text that is not a
     * number throws NumberFormatException.
     */
    @Override
    public String getDiscount() {
        return TextUtils.isEmpty(event_discount_info) ? "0.0" : FormatValidator.formatFixed(1,
                Float.valueOf(event_discount_info));
    }
}
