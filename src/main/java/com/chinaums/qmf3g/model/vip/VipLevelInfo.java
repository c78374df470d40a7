/*
 * Holds one membership level's display data: name, code, logo URL, numeric discount, upgrade rule
 * and card issuer name.
 */
package com.chinaums.qmf3g.model.vip;

import com.chinaums.qmf3g.model.BasicModle;
import com.chinaums.qmf3g.model.VipCode;

public class VipLevelInfo extends BasicModle {

    private static final long serialVersionUID = 1L;
    public String member_level_name;
    /**
     * Starts as VipCode.L000 until another value is assigned.
     */
    public VipCode member_level_code = VipCode.L000;
    public String logoUrl;
    public float discount_info;
    public String member_level_upgrade_rule;
    public String member_card_issue_name;
}
