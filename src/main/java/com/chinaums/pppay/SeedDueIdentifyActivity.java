package com.chinaums.pppay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.net.action.GetBindBankCardListAction;
import com.chinaums.pppay.util.AppUtil;

/**
 * The pay seeds kept on this device have expired: after the user agrees, fresh ones are fetched
 * with the card list, and paying goes on in DialogPayActivity. Without a network the user may
 * turn one on and comes back here.
 */
public class SeedDueIdentifyActivity extends BasicActivity {

    /** Set while the user is away turning a network on. */
    boolean pendingUpdate;

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        AppUtil.showConfirmDialog(this, getString(R.string.seed_due_error_info), getString(R.string.confirm), 16f, false,
                new SeedDueCheckCallback(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pendingUpdate) {
            handler.postDelayed(new SeedDueDelayedCheckTask(this), 500);
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /** Fetches the card list with fresh seeds. */
    static void updateSeed(SeedDueIdentifyActivity activity) {
        NetManager.sendRequest(activity, new GetBindBankCardListAction.Request(), NetManager.TIMEOUT.NORMAL,
                GetBindBankCardListAction.Response.class, new SeedDueBankListCallback(activity));
    }

    /** No network: try again once there is one (also checked on return to this screen), or leave. */
    static void showNetworkError(SeedDueIdentifyActivity activity, String message) {
        activity.pendingUpdate = true;
        AppUtil.showConfirmDialog(activity, message, activity.getString(R.string.confirm), 16f, false,
                new SeedDueRetryCallback(activity));
    }
}
