/*
 * Feeds a list of bound bank cards to a list view. Each row shows a shortened bank name with a
 * debit or credit label and the card's last four digits. Rows are recycled through a
 * BindCardViewHolder kept in the view's tag. Each row also gets a BindCardClickListener that sends
 * the chosen card back to the owning ActivitySelectPayMode and closes it.
 */
package com.chinaums.qmf3g.activity.functions.paycenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.xm.xmsmk.R;

import java.util.ArrayList;

class BindCardAdapter extends BaseAdapter {
    /**
     * Kept so that row holders and click listeners can reach the activity that receives the chosen
     * card.
     */
    final ActivitySelectPayMode mode;
    ArrayList<BindBankCard> cards;
    private Context context;

    BindCardAdapter(ActivitySelectPayMode mode, Context context, ArrayList arraylist) {
        super();
        this.mode = mode;
        this.context = context;
        cards = arraylist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view shows no rows and getView is never asked
        // for one.
        return (cards != null) && (cards.size() > 0) ? cards.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        return cards.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewgroup) {
        BindCardViewHolder viewholder;
        String s;
        String s1;
        // Only a fresh row is inflated and has its two text views looked up; a recycled view
        // brings its holder in its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(com.xm.xmsmk.R.layout.layout_item_bindcard_adapter, null);
            viewholder = new BindCardViewHolder(mode);
            viewholder.nameView = (TextView) view.findViewById(com.xm.xmsmk.R.id.bindCard_name_and_cardtype);
            viewholder.tailView = (TextView) view.findViewById(com.xm.xmsmk.R.id.bindCard_tail_text);
            view.setTag(viewholder);
        } else {
            viewholder = (BindCardViewHolder) view.getTag();
        }
        s = cards.get(i).debitCreditFlag;
        s1 = QmfCommonUtils.truncateWithEllipsis(cards.get(i).bankName, 4);
        // A flag of "0" or "d"/"D" adds the debit label and "1" or "c"/"C" adds the credit label.
        // Any other flag leaves just the bank name, which has been cut to 4 characters with an
        // ellipsis.
        if ((!s.equals("0")) && (!s.equalsIgnoreCase("d")))
            if (s.equals("1") || s.equalsIgnoreCase("c"))
                s = (new StringBuilder()).append(s1).append(context.getResources().getString(com.xm.xmsmk.R.string.mycard_add_card_supportcard_credit)).toString();
            else
                s = s1;
        else
            s = (new StringBuilder()).append(s1).append(context.getResources().getString(com.xm.xmsmk.R.string.mycard_add_card_supportcard_debit)).toString();
        viewholder.nameView.setText(s);
        viewholder.tailView.setText((new StringBuilder()).append(context.getResources().getString(com.xm.xmsmk.R.string.thirdpay_cardtail_prompt)).append(QmfCommonUtils.getLastFourDigits(cards.get(i).bankCardNo)).toString());
        // A new listener is set on every bind, so a recycled row reports its current position and
        // not the one it was first built for.
        view.setOnClickListener(new BindCardClickListener(this, i));
        return view;
    }

}
