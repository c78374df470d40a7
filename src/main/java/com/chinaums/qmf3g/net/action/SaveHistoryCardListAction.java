/*
 * Saves a card list to storage. The request sends a data number, a data type preset to
 * get_user_auth_card_list and the detail string to the storage save endpoint, and the response is
 * empty.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;

/** 保存历史卡列表 */
public class SaveHistoryCardListAction {
    public static class SaveHistoryCardListRequest extends NormalRequest {

        public String dataNo;
        public String dataType = "get_user_auth_card_list";
        public String dataDetail;

        @Override
        public String getActionUri() {
            return "mobile/storage/save";
        }

        @Override
        public String getMsgType() {
            return "";
        }
    }
    public static class SaveHistoryCardListResponse extends NormalBaseResponse {}
}
