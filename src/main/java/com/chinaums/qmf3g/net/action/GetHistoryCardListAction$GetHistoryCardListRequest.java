package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequest;

public class GetHistoryCardListAction$GetHistoryCardListRequest extends NormalRequest {
    /**
     * dataType selects what the storage query returns; the message type stays empty.
     */
    public String dataType = "get_user_auth_card_list";

    @Override
    public String getActionUri() {
        return "mobile/storage/query";
    }

    @Override
    public String getMsgType() {
        return "";
    }
}
