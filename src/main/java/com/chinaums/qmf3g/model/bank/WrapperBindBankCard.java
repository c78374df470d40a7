/*
 * Wraps one bound card with a list item type and an ordering support flag, all set together by the
 * constructor.
 */
package com.chinaums.qmf3g.model.bank;

/**
 * 包装单张绑卡信息的数据模型
 */

public class WrapperBindBankCard {

    /**
     * The constructor always overwrites this 0 initializer.
     */
    public int itemType = 0;

    public BindBankCard cardInfo;

    public int isSupportOrder;

    public WrapperBindBankCard(BindBankCard cardInfo, int itemType, int isSupportOrder) {
        this.cardInfo = cardInfo;
        this.itemType = itemType;
        this.isSupportOrder = isSupportOrder;
    }
}
