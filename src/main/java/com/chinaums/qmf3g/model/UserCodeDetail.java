/*
 * Holds a user code's detail fields and joins its mark strings into one display line.
 */
package com.chinaums.qmf3g.model;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;

/**
 * 用户码详细信息
 */
public class UserCodeDetail {
    /**
     * 用户码所属二级业务类型。如：子业务类型1 替代老的bizType字段
     */
    public String bizType;
    /**
     * 用户码所属业务类型编码。如：yckk/yjf-sub1/park
     */
    public String bizCode;
    /**
     * 用户名
     */
    public String userName;
    /**
     * 账单编号。一卡通没有该字段
     */
    public String billNo;
    /**
     * 单位名称。一卡通没有该字段
     */
    public String company;
    /**
     * 小区及地址信息。一卡通和月结费没有该字段，停车和有偿Service没有区分小区及地址信息
     */
    public String userAddress;

    /**
     * 优惠提醒（没有优惠，就没有这个字段）
     */
    public String reminderDate;
    
    /**
     * 附言（健身费、有偿service没有）
     */
    public String[] mark;
    
    /**
     * 获取附言
     */
    public String getMarkString() {
        // Appends "#" + mark + three spaces for each entry that QmfCommonUtils.isEmptyString does
        // not flag; for example {"a", "b"} gives "#a   #b   " with trailing spaces kept, and a
        // null array gives "".
        String markString = "";
        if (mark != null) {
            for (String singleMark : mark) {
                if (!QmfCommonUtils.isEmptyString(singleMark)) {
                    markString += "#" + singleMark + "   ";
                }
            }
        }
        return markString;
    }
}
