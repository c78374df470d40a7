/*
 * Event carrying the list of local payment business icon packs.
 */
package com.chinaums.qmf3g.model.eventbus;

import com.chinaums.opensdk.download.model.IconPack;

import java.util.List;

/**获取本地支付业务列表的返回事件*/

public class GetLocalPaymentBizEvent {
    public List<IconPack> bizList;
}
