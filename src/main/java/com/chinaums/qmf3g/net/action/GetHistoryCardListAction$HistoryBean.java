package com.chinaums.qmf3g.net.action;

import java.io.Serializable;

/**
 * Must stay Serializable, and so must HistoryCardBean, which it holds as dataDetail.
 */
public class GetHistoryCardListAction$HistoryBean implements Serializable {
    public int dataNo;
    public GetHistoryCardListAction$HistoryCardBean dataDetail;
}
