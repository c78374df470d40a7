/*
 * Binds history records to rows showing the bank name with the card's last four digits, and a
 * mobile number with its middle digits masked. The divider line is hidden on the last row only.
 */
package com.chinaums.qmf3g.adapter;

import android.content.Context;

import com.chinaums.qmf3g.net.action.GetHistoryCardListAction;
import com.xm.xmsmk.R;

import java.util.List;

public class HistoryCardAdapter extends BaseHolderAdapter<GetHistoryCardListAction.HistoryBean> {
    /**
     * Shared across calls and cleared at the start of formatCard, so each call starts empty.
     */
    private StringBuffer buffer = new StringBuffer();

    private List<GetHistoryCardListAction.HistoryBean> beans;


    public HistoryCardAdapter(Context context, List<GetHistoryCardListAction.HistoryBean> items, int baseLayoutResId) {
        super(context, items, baseLayoutResId);
        this.beans = items;
    }

    private String formatCard(GetHistoryCardListAction.HistoryCardBean card) {
        buffer.setLength(0);
        // E.g. bank name X with a card number ending 6789 gives "X ( 6789 )".
        return buffer.append(card.bankName).append(" ( ")
                .append(card.cardNumber.substring(card.cardNumber.length() - 4))
                .append(" )").toString();
    }

    //隐藏11位号码的中间四位
    private String maskMiddleDigits(String mobile) {
        // E.g. 13812345678 becomes 138****5678; a string without such a digit run is returned
        // unchanged.
        return mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }

    @Override
    public void bindItem(CommonViewHolder holder, GetHistoryCardListAction.HistoryBean item, int position) {
        holder.setText2(R.id.tv_card_num, formatCard(item.dataDetail));
        holder.setText2(R.id.tv_phoneNum, maskMiddleDigits(item.dataDetail.obligateMobile));
        if (position == beans.size() - 1) {
            holder.setVisible(R.id.v_divide_line, false);
        } else {
            holder.setVisible(R.id.v_divide_line, true);
        }
    }

}
