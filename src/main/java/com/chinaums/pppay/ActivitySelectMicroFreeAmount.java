/*
 * Lists fixed password-free limits, marks the current one, and on a tap saves the new limit with
 * SetUserFreePasswordThreshold before returning it. Amounts are in yuan on screen but in
 * hundredths of a yuan in extras and requests.
 */
package com.chinaums.pppay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.BaseActionCallback;
import com.chinaums.pppay.net.action.SetUserFreePasswordThreshold;
import com.chinaums.pppay.net.base.BaseResponse;
import com.chinaums.pppay.util.DialogUtil;

/**
 * Chooses the password-free limit per payment (yuan); the choice is saved with the server.
 */
public class ActivitySelectMicroFreeAmount extends BasicActivity {

    /** The limits offered, in yuan per payment. */
    final int[] amounts = {100, 200, 300, 500};

    /**
     * In yuan. It is 0 when the caller gave no valid limit, which matches none of the offered
     * amounts.
     */
    int selectedAmount;

    private MicroFreeAmountAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_micro_free_amount);
        initTitle(R.string.ppplugin_microfreepwd_amount_prompt);
        String current = getIntent().getStringExtra("passwordLessAmt");
        try {
            // The extra is in hundredths, so "30000" gives 300. Integer division drops any
            // remainder, so "25050" gives 250. A missing or unparsable value gives 0.
            selectedAmount = current == null ? 0 : Integer.parseInt(current) / 100;
        } catch (NumberFormatException e) {
            selectedAmount = 0;
        }
        ListView list = findViewById(R.id.lv);
        adapter = new MicroFreeAmountAdapter(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> save(amounts[position]));
    }

    private void save(final int amount) {
        SetUserFreePasswordThreshold.Request request = new SetUserFreePasswordThreshold.Request();
        // Converted back to hundredths, so 500 becomes "50000".
        request.passwordLessAmt = String.valueOf(amount * 100);
        NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, SetUserFreePasswordThreshold.Response.class,
                new BaseActionCallback() {
                    @Override
                    public void onSuccess(Context context, BaseResponse response) {
                        // Updated only on success, so a failed save leaves the old choice marked
                        // and the page open.
                        selectedAmount = amount;
                        adapter.notifyDataSetChanged();
                        DialogUtil.showToast(context, getString(R.string.Set_free_password_threshold_success));
                        Intent data = new Intent();
                        data.putExtra("passwordLessAmt", String.valueOf(amount * 100));
                        setResult(RESULT_OK, data);
                        finish();
                    }
                });
    }
}
