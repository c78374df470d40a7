/*
 * Shows a single-choice list of banks from BankCache.bankTypes, optionally filtered by a name
 * substring, and hands the picked bank to a MapResultCallback. showList rebuilds both banks and
 * the displayed names on each call and keeps them aligned by index, so a clicked position maps
 * straight back to its BankItem. The selected index persists between showings and is re-checked
 * when still in range. The panel's cancel button and an item click both dismiss the dialog.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.fenbetor.ylzpayment.sdk.bean.bank.BankItem;
import com.fenbetor.ylzpayment.sdk.cache.BankCache;
import com.fenbetor.ylzpayment.sdk.view.InfoPanel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 银行列表（来自 BankCache）：选中后以 {id, name, imageUrl} 回调。
 */
public class BankListDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {

    private final MapResultCallback callback;
    private final ListView listView;
    private final List<BankItem> banks = new ArrayList<BankItem>();
    private Map<String, String> order;
    /**
     * -1 means nothing is chosen; clearSelection resets it to that value.
     */
    private int selected = -1;

    public BankListDialog(Context context, MapResultCallback callback) {
        super(context);
        this.callback = callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        HashMap<String, Object> options = new HashMap<String, Object>();
        options.put("title", "选择银行");
        InfoPanel panel = new InfoPanel(context, options);
        panel.setOnCancelClickListener(this);
        root.addView(panel);
        listView = new ListView(context);
        listView.setOnItemClickListener(this);
        root.addView(listView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void setOrder(Map<String, String> order) {
        this.order = order;
    }

    /** 显示银行列表；keyword 非空时只列出名称包含它的银行。 */
    public void showList(String keyword) {
        banks.clear();
        List<String> names = new ArrayList<String>();
        // Null entries and entries without a name are skipped, and a null keyword keeps every
        // named bank. Matching uses case-sensitive String.contains, so keyword "Bank" keeps "City
        // Bank" but not "city bank".
        if (BankCache.bankTypes != null) {
            for (BankItem item : BankCache.bankTypes) {
                if (item != null && item.getBankName() != null && (keyword == null || item.getBankName().contains(keyword))) {
                    banks.add(item);
                    names.add(item.getBankName());
                }
            }
        }
        // When nothing matches, only a toast appears and the dialog is not shown; the adapter set
        // by an earlier call stays in place.
        if (banks.isEmpty()) {
            Toast.makeText(getContext(), "银行列表为空，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        listView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_single_choice, names));
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        // The stored index comes from an earlier click. For example, selected 5 with only 3
        // matches leaves no row checked.
        if (selected >= 0 && selected < banks.size()) {
            listView.setItemChecked(selected, true);
        }
        show();
    }

    public void clearSelection() {
        selected = -1;
        listView.clearChoices();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The result map carries the bank's code as id, its name and its image URL. The dialog is
        // dismissed before the callback runs.
        selected = position;
        BankItem item = banks.get(position);
        Map<String, String> result = new HashMap<String, String>();
        result.put("id", item.getBankCode());
        result.put("name", item.getBankName());
        result.put("imageUrl", item.getBankImageUrl());
        dismiss();
        if (callback != null) {
            callback.onResult(result);
        }
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
