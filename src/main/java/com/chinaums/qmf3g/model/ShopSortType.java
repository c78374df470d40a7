/*
 * Six shop list options, each with a display label, an isSort flag splitting sort orders from
 * filters, and a value code; codes repeat across the two groups, so matching needs isSort as well.
 */
package com.chinaums.qmf3g.model;

public enum ShopSortType {

    SORT_INTELLIGENT("智能推荐", true, "1"), SORT_NEIGHBOURING("离我最近", true, "0"), SHOP_ATTENTIONED("我的关注", false, "1"), SHOP_VIP("会员优惠", false, "2"), SHOP_BANK("银行特惠", false, "3"), SHOP_COUPON("优惠券", false, "4");

    private ShopSortType(String name, boolean isSort, String value) {
        this.name = name;
        this.isSort = isSort;
        this.value = value;
    }

    public String name;

    public boolean isSort;

    public String value;
}
