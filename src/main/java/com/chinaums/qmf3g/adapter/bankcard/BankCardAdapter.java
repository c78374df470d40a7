/*
 * Feeds a list widget from a list of bound cards using the view-holder pattern. BankCardViewHolder
 * inflates each row view once, and every getView call rebinds that holder to the card at the
 * requested position. cards is public and read on every call, so a replaced list shows up the next
 * time the widget asks for rows.
 */
package com.chinaums.qmf3g.adapter.bankcard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.chinaums.qmf3g.model.bank.BindBankCard;

import java.util.List;

/**
 * The debit cards a credit card can be repaid from, one BankCardViewHolder row each.
 */
public class BankCardAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    public List<BindBankCard> cards;

    public BankCardAdapter(Context context, List<BindBankCard> cards) {
        this.inflater = LayoutInflater.from(context);
        this.cards = cards;
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list.
        return cards == null ? 0 : cards.size();
    }

    @Override
    public BindBankCard getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so they change when cards are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BankCardViewHolder holder;
        // A recycled row carries its holder in its tag, so inflation and holder creation happen
        // only once per row view.
        if (convertView == null) {
            holder = new BankCardViewHolder();
            convertView = holder.createView(inflater, parent);
            convertView.setTag(holder);
        } else {
            holder = (BankCardViewHolder) convertView.getTag();
        }
        holder.bindData(getItem(position));
        return convertView;
    }
}
