package com.chinaums.qmf3g.common.cons;

/**
 * Width and height are kept as strings in that order. RequestTop10Big is 340 wide by 480 tall, the
 * only taller-than-wide entry.
 */
public enum UmsConstant$ImageScope {

    /**
     * 用户优惠券
     */
    Coupon_Image("160", "130"),

    /**
     * 我的优惠券详情
     */
    CouponInfo_Image("180", "153"),

    /**
     * 近我查询
     */
    NearMyList("160", "130"),

    /**
     * 搜索结果列表
     */
    SearchResult("160", "130"),

    /**
     * 团购
     */
    Groupbuy("160", "100"),

    /**
     * 商户详情
     */
    NearListDetail("160", "130"),

    /**
     * 商户相册
     */
    RequestMerchantAlbum("340", "320"),

    /**
     * 商户top10大图
     */
    RequestTop10Big("340", "480"),

    /**
     * 商户top10
     */
    RequestTop10Nature("240", "256");


    /**
     * The first argument is width: Groupbuy("160", "100") is 160 wide, 100 high.
     */
    private UmsConstant$ImageScope(String w, String h) {
        this.width = w;
        this.height = h;
    }

    private String width;

    private String height;

    public String getHeight() {
        return height;
    }

    public String getWidth() {
        return width;
    }
}
