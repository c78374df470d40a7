/*
 * List adapter for the supported-banks screen, with one row per map in cards. Each row shows the
 * bank name and a satisfy or no-satisfy icon for each of the isSupportDaiji and isSupportJieji
 * flags. It also shows a logo looked up from bankCode. Rows reuse inflated views through a
 * SupportCardViewHolder kept in the view's tag.
 */
package com.chinaums.qmf3g.activity.functions;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.model.BankCode;
import com.xm.xmsmk.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 支持银行.
 */
class SupportCardAdapter extends BaseAdapter {
    private LayoutInflater inflater = null;
    private Context context;
    /**
     * A single field shared by all getView calls; it only holds the holder of the row being bound
     * at that moment.
     */
    private SupportCardViewHolder viewHolder;
    /**
     * getView reads bankName from every map, and bankCode whenever that name is non-empty; both
     * flags are compared with "1".
     */
    private ArrayList<Map<String, Object>> cards;
    final ActivitySupportCard card;

    public SupportCardAdapter(ActivitySupportCard paramActivitySupportCard, Context context, ArrayList cards) {
        this.card = paramActivitySupportCard;
        this.context = context;
        this.cards = cards;
        this.inflater = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    }

    public int getCount() {
        // A null list shows as an empty list instead of failing.
        if (cards == null) {
            return 0;
        }
        return cards.size();
    }

    public Object getItem(int position) {
        return this.cards.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Child views are looked up only on first inflation; recycled rows get their holder
            // back from the tag.
            convertView = inflater.inflate(R.layout.adapter_supportcard_item_copy, null);
            viewHolder = new SupportCardViewHolder(this);
            viewHolder.bankLogo = (ImageView) convertView.findViewById(R.id.ppplugin_supportcard_banklogo);
            viewHolder.bankNameView = (TextView) convertView.findViewById(R.id.ppplugin_supportcard_name);
            viewHolder.creditImage = (ImageView) convertView.findViewById(R.id.ppplugin_supportcard_credit_img);
            viewHolder.debitImage = (ImageView) convertView.findViewById(R.id.ppplugin_supportcard_debit_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (SupportCardViewHolder) convertView.getTag();
        }

        String bankName = cards.get(position).get("bankName").toString();
        viewHolder.bankNameView.setText(bankName);

        // isSupportDaiji drives creditImage and isSupportJieji drives debitImage. A missing key or
        // any value other than "1" shows the no-satisfy icon.
        if (cards.get(position).containsKey("isSupportDaiji")
                && cards.get(position).get("isSupportDaiji").equals("1")) {
            viewHolder.creditImage.setImageResource(R.drawable.icon_bankcard_satisfy);
        } else {
            viewHolder.creditImage.setImageResource(R.drawable.icon_bankcard_no_satisfy_copy);
        }

        if (cards.get(position).containsKey("isSupportJieji")
                && cards.get(position).get("isSupportJieji").equals("1")) {
            viewHolder.debitImage.setImageResource(R.drawable.icon_bankcard_satisfy);
        } else {
            viewHolder.debitImage.setImageResource(R.drawable.icon_bankcard_no_satisfy_copy);
        }

        // An empty bank name falls back to the generic bank icon without reading bankCode.
        // Otherwise BankCode.getBank maps the code to the drawable in colorResId.
        if (TextUtils.isEmpty(bankName)) {
            viewHolder.bankLogo.setImageResource(R.drawable.icon_bank_normal);
        } else {
            BankCode bankCode = BankCode.getBank(cards.get(position).get("bankCode").toString());
            viewHolder.bankLogo.setImageResource(bankCode.colorResId);
        }

        return convertView;
    }
}
