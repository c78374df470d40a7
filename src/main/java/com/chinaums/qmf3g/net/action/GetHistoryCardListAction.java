/*
 * Reads a stored list from the storage query endpoint, selected by the dataType key, and maps each
 * entry to a numbered record that holds a card number, a mobile number, a bank name and a card
 * type.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequest;
import java.io.Serializable;
import java.util.List;

/**
 * @desc: 查询用户卡列表
 */
public class GetHistoryCardListAction {
    public static class GetHistoryCardListRequest extends NormalRequest {
        public String dataType = "get_user_auth_card_list";

        @Override
        public String getActionUri() {
            return "mobile/storage/query";
        }

        @Override
        public String getMsgType() {
            // Empty string, not null: this request is selected by dataType rather than by a
            // message type.
            return "";
        }
    }

    public static class GetHistoryCardListResponse extends NormalBaseResponse {
        public List<HistoryBean> dataList;
    }

    /**
     * This class and HistoryCardBean both implement Serializable, so each entry can be
     * Java-serialized together with its nested card.
     */
    public static class HistoryBean implements Serializable {
        public int dataNo;
        public HistoryCardBean dataDetail;
    }

    public static class HistoryCardBean implements Serializable {
        public String cardNumber;
        public String obligateMobile;
        public String bankName;
        public String cardType;
    }
}
