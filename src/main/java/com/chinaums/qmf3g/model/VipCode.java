/*
 * Enumerates seven member levels, each bundling a level number, a display name and eight int
 * constants for the icons, backgrounds, card face and text color shown for that level. L000, L001
 * and L006 pass the same eight constants and differ only in level and name, so they render alike.
 * Fields are public and filled by the constructor; the two getters return level and levelName.
 */
package com.chinaums.qmf3g.model;

import com.xm.xmsmk.R;

// 会员卡等级枚举类型
public enum VipCode {

    // 缺省
    L000(0, "小白", R.drawable.icon_vip_ordinary, R.drawable.level_noraml, R.drawable.bg_normal_member_a, R.drawable.bg_normal_member_b, R.drawable.bg_normal_member_c, R.drawable.bg_member_card_normal, R.color.vip_level_text_color_normal),
    // 普通会员
    L001(1, "普通会员", R.drawable.icon_vip_ordinary, R.drawable.level_noraml, R.drawable.bg_normal_member_a, R.drawable.bg_normal_member_b, R.drawable.bg_normal_member_c, R.drawable.bg_member_card_normal, R.color.vip_level_text_color_normal),
    // 白银会员
    L002(2, "白银会员", R.drawable.icon_vip_silver, R.drawable.level_silver, R.drawable.bg_silver_member_a, R.drawable.bg_silver_member_b, R.drawable.bg_silver_member_c, R.drawable.bg_member_card_silver, R.color.vip_level_text_color_silver),
    // 黄金会员
    L003(3, "黄金会员", R.drawable.icon_vip_gold, R.drawable.level_gold, R.drawable.bg_gold_member_a, R.drawable.bg_gold_member_b, R.drawable.bg_gold_member_c, R.drawable.bg_member_card_gold, R.color.vip_level_text_color_gold),
    // 钻石会员
    L004(4, "钻石会员", R.drawable.icon_vip_masonry, R.drawable.level_daimond, R.drawable.bg_diamond_member_a, R.drawable.bg_diamond_member_b, R.drawable.bg_diamond_member_c, R.drawable.bg_member_card_diamond, R.color.vip_level_text_color_diamond),
    // 至尊会员
    L005(5, "至尊会员", R.drawable.icon_vip_supremacy, R.drawable.level_ultimate, R.drawable.bg_ultimate_member_a, R.drawable.bg_ultimate_member_b, R.drawable.bg_ultimate_member_c, R.drawable.bg_member_card_ultimate, R.color.vip_level_text_color_ultimate),
    // 未知
    L006(6, "未知", R.drawable.icon_vip_ordinary, R.drawable.level_noraml, R.drawable.bg_normal_member_a, R.drawable.bg_normal_member_b, R.drawable.bg_normal_member_c, R.drawable.bg_member_card_normal, R.color.vip_level_text_color_normal);

    /**
     * Equals the entry's position in declaration order for every entry (L000 is 0, L006 is 6), so
     * level and ordinal() agree; inserting an entry mid-list would break that match.
     */
    public int level;
    public String levelName; // 会员名称
    public int iconId; // 会员icon
    public int subIconId; // 会员前景显示
    public int topBgId; // 会员顶部背景
    public int middleBgId; // 会员中间背景
    public int footBgId; // 会员底部
    public int cardBgId; // 会员卡背景
    public int textColorId;

    private VipCode(int level, String levelName, int iconId, int subIconId, int topBgId, int middleBgId, int footBgId, int cardBgId, int textColorId) {
        this.level = level;
        this.levelName = levelName;
        this.iconId = iconId;
        this.subIconId = subIconId;
        this.topBgId = topBgId;
        this.middleBgId = middleBgId;
        this.footBgId = footBgId;
        this.cardBgId = cardBgId;
        this.textColorId = textColorId;
    }

    public String getLevelName() {
        return levelName;
    }

    /**
     * Returns level, not ordinal(); the two coincide only while declaration order matches the
     * level numbers.
     */
    public int getValue() {
        return level;
    }

}
