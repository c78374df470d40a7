package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;

import java.util.List;

public class GetHistoryCardListAction$GetHistoryCardListResponse extends NormalBaseResponse {
    /**
     * null if the reply has no dataList.
     */
    public List<GetHistoryCardListAction$HistoryBean> dataList;
}
