/*
 * Lists the user's pay methods and acts on the one chosen. The rows in payItems are rebuilt from
 * whichever shared card list currentList picks, and are shown through cardAdapter. A choice is
 * saved in the shared quickPayCard or payCardInfo, depending on payMode. It is then passed back to
 * the opening pay dialog, or used to start DisplayViewPayActivity. Removing a card takes a long
 * press, a confirmation and a random-key request, and removeCard builds the request.
 */
package com.chinaums.pppay;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ListView;

import com.chinaums.pppay.app.NetManager;
import com.chinaums.pppay.model.UserBasicInfo;
import com.chinaums.pppay.model.UserPayItemInfo;
import com.chinaums.pppay.net.action.GetBindBankCardListAction;
import com.chinaums.pppay.net.action.GetRandomKeyAction;
import com.chinaums.pppay.net.action.GetSalesInfoForQuickPayAction;
import com.chinaums.pppay.net.action.RemoveBindCardAndUpdateAction;
import com.chinaums.pppay.quickpay.DialogQuickPayActivity;
import com.chinaums.pppay.util.AppUtil;
import com.chinaums.qmf3g.activity.functions.secondpay.model.SeedItemInfo;

import java.util.ArrayList;

/**
 * The user's ways to pay (bank cards and the account balance): choosing one pays with it or, when
 * opened from a pay dialog, makes it that dialog's card. A long press removes a card; cards can be
 * added and the list reloaded.
 */
public class SelectBankCardActivity extends BasicActivity {

    /**
     * Shared with the list callbacks, which post their results through it.
     */
    final Handler handler = new SelectBankCardHandler(this);

    SelectBankCardAdapter cardAdapter;

    /** Where the list was opened from (an activity's simple name). */
    String fromPage = "";

    String accountBalance = "";

    String currentCardNum;

    String currentPaymentMedium;

    /** 0 when the list is loaded, 1 when loading failed or it is empty. */
    int loadStatus = 1;

    private final ArrayList<UserPayItemInfo> payItems = new ArrayList<>();

    /**
     * The card picked by long press, kept so that removeCard can use it after the random-key reply
     * arrives.
     */
    private UserPayItemInfo removing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_bankcard);
        initTitle(R.string.ppplugin_select_bankcard_title);
        // A missing "pageFrom" becomes "", which matches neither pay dialog.
        fromPage = getIntent().getStringExtra("pageFrom") == null ? "" : getIntent().getStringExtra("pageFrom");
        accountBalance = UserBasicInfo.ACCOUNTBALANCE;
        // Runs before the adapter exists, so here it only sets currentCardNum and
        // currentPaymentMedium, not the rows.
        refreshSelectedCard();
        ListView listView = findViewById(R.id.listview);
        // The adapter holds payItems itself, which is why refreshCardList edits that list in place
        // and then notifies.
        cardAdapter = new SelectBankCardAdapter(this, this, payItems);
        listView.setAdapter(cardAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onCardChosen(payItems.get(position)));
        listView.setOnItemLongClickListener((parent, view, position, id) -> {
            confirmRemove(payItems.get(position));
            return true;
        });
        findViewById(R.id.uptl_addcard).setOnClickListener(v -> new SelectBankCardAddCardCallback(this).onAction());
        findViewById(R.id.ppplugin_update_cardlist).setOnClickListener(v -> reload());
        refreshCardList();
        // The network is used only when the cached list is null or empty; otherwise the rows come
        // from memory.
        if (currentList() == null || currentList().isEmpty()) {
            loadCardList(this);
        }
        // Sales info is requested only when payMode is "2" or businessType is "2" or "5".
        if (payMode.equals("2") || businessType.equals("2") || businessType.equals("5")) {
            GetSalesInfoForQuickPayAction.Request request = new GetSalesInfoForQuickPayAction.Request();
            request.amount = WelcomeActivity.amount;
            request.merchantId = WelcomeActivity.merchantId;
            request.merOrderId = WelcomeActivity.merOrderId;
            NetManager.sendRequest(this, request, NetManager.TIMEOUT.NORMAL, GetSalesInfoForQuickPayAction.Response.class,
                    new SelectBankCardSalesInfoCallback(this));
        }
    }

    @Override
    public void onBackPressed() {
        // When opened from a pay dialog, Back simply returns to it; otherwise the user must
        // confirm giving up.
        if (DialogPayActivity.class.getSimpleName().equals(fromPage) || DialogQuickPayActivity.class.getSimpleName().equals(fromPage)) {
            super.onBackPressed();
            return;
        }
        AppUtil.showChoiceDialog(this, getString(R.string.ppplugin_if_giveup_app_prompt), getString(R.string.cancel),
                getString(R.string.confirm), getResources().getColor(R.color.color_blue_light_3295E8),
                getResources().getColor(R.color.bg_red), 16f, new SelectBankCardNoopCallback(this), new SelectBankCardExitCallback(this));
    }

    private ArrayList<SeedItemInfo> currentList() {
        // The quick-pay list is used only when payMode is "2" and that list exists.
        if (payMode.equals("2") && quickPayCardList != null) {
            return quickPayCardList;
        }
        // With payType "2" or "5", altSeedItemList is used even if it is null, which leaves the
        // rows empty.
        if (payType.equals("2") || payType.equals("5")) {
            return altSeedItemList;
        }
        // tempCardList is used only when isTempTrust is set and seedItemList is null.
        return isTempTrust && seedItemList == null ? tempCardList : seedItemList;
    }

    /** Rebuilds the rows from the current card list. */
    void refreshCardList() {
        payItems.clear();
        ArrayList<SeedItemInfo> list = currentList();
        // A null list gives an empty adapter rather than an error.
        if (list != null) {
            for (SeedItemInfo item : list) {
                payItems.add(AppUtil.toPayItem(item));
            }
        }
        cardAdapter.notifyDataSetChanged();
    }

    /** Marks the card paid with now. */
    void refreshSelectedCard() {
        // The current card comes from quickPayCard in payMode "2" and from payCardInfo otherwise.
        UserPayItemInfo selected = payMode.equals("2") ? quickPayCard : payCardInfo;
        currentCardNum = selected == null ? null : selected.cardNum;
        currentPaymentMedium = selected == null ? null : selected.paymentMedium;
        if (cardAdapter != null) {
            refreshCardList();
        }
    }

    void reload() {
        loadCardList(this);
    }

    static void loadCardList(SelectBankCardActivity activity) {
        NetManager.sendRequest(activity, new GetBindBankCardListAction.Request(), NetManager.TIMEOUT.NORMAL,
                GetBindBankCardListAction.Response.class, new SelectBankCardQueryCallback(activity, Boolean.TRUE));
    }

    private void onCardChosen(UserPayItemInfo item) {
        // Paying from the balance is blocked when the balance is below the order amount: a balance
        // of 5.00 against 12.50 compares below zero, so the dialog shows. If either value is empty
        // the check is skipped; non-empty values must parse as decimals.
        if (AppUtil.MEDIUM_ACCOUNT.equals(item.paymentMedium) && !TextUtils.isEmpty(accountBalance)
                && !TextUtils.isEmpty(WelcomeActivity.orderAmount)
                && new java.math.BigDecimal(accountBalance).compareTo(new java.math.BigDecimal(WelcomeActivity.orderAmount)) < 0) {
            AppUtil.showConfirmDialog(this, getString(R.string.ppplugin_accountpay_prompt_unable), getString(R.string.confirm),
                    16f, true, new SelectBankCardNoopCallbackB(this));
            return;
        }
        // The choice is stored in the same shared field that refreshSelectedCard reads.
        if (payMode.equals("2")) {
            quickPayCard = item;
        } else {
            payCardInfo = item;
        }
        refreshSelectedCard();
        if (DialogPayActivity.class.getSimpleName().equals(fromPage)) {
            // DialogPayActivity learns of the new card through a broadcast, while
            // DialogQuickPayActivity gets an activity result.
            sendBroadcast(new Intent(DialogPayActivity.updateAction));
            finish();
        } else if (DialogQuickPayActivity.class.getSimpleName().equals(fromPage)) {
            setResult(RESULT_OK);
            finish();
        } else {
            Intent intent = new Intent(this, DisplayViewPayActivity.class);
            intent.putExtra("pageFrom", SelectBankCardActivity.class.getSimpleName());
            intent.putExtra("cardNum", item.cardNum);
            intent.putExtra("paymentMedium", item.paymentMedium);
            startActivity(intent);
        }
    }

    private void confirmRemove(UserPayItemInfo item) {
        // The balance row cannot be removed, so a long press on it does nothing.
        if (AppUtil.MEDIUM_ACCOUNT.equals(item.paymentMedium)) {
            return;
        }
        removing = item;
        // Cancel does nothing; confirm fetches a random key, and SelectBankCardRandomKeyCallback
        // receives the reply.
        AppUtil.showChoiceDialog(this, getString(R.string.ppplugin_remove_bindcard_prompt), getString(R.string.cancel),
                getString(R.string.confirm), getResources().getColor(R.color.color_blue_light_3295E8),
                getResources().getColor(R.color.bg_red), 16f, null, () -> NetManager.sendRequest(this,
                        new GetRandomKeyAction.Request(), NetManager.TIMEOUT.NORMAL, GetRandomKeyAction.Response.class,
                        new SelectBankCardRandomKeyCallback(this)));
    }

    /** Removes the card chosen for removal; the reply carries the updated list. */
    static void removeCard(SelectBankCardActivity activity, String keyId, boolean autoSelect) {
        // Nothing is sent unless a card was picked by long press first.
        if (activity.removing == null) {
            return;
        }
        RemoveBindCardAndUpdateAction.Request request = new RemoveBindCardAndUpdateAction.Request();
        request.cardNo = activity.removing.cardNum;
        request.obfuscatedId = activity.removing.obfuscatedId;
        request.keyId = keyId;
        // The selection is cleared when autoSelect is set or when the removed card is the current
        // one, so a removed card is not left selected.
        if (autoSelect || (activity.currentCardNum != null && activity.currentCardNum.equals(activity.removing.cardNum))) {
            if (payMode.equals("2")) {
                quickPayCard = null;
            } else {
                payCardInfo = null;
            }
        }
        // The reply, which carries the updated list, goes to SelectBankCardRemoveCardCallback.
        NetManager.sendRequest(activity, request, NetManager.TIMEOUT.NORMAL, RemoveBindCardAndUpdateAction.Response.class,
                new SelectBankCardRemoveCardCallback(activity));
    }
}
