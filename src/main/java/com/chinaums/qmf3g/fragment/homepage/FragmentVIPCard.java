package com.chinaums.qmf3g.fragment.homepage;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.chinaums.opensdk.download.process.DynamicResourceManager;
import com.chinaums.opensdk.util.EventBusHelper;
import com.chinaums.qmf3g.activity.functions.common.util.TextUtil;
import com.chinaums.qmf3g.activity.functions.scan.google.zxing.client.android.CaptureActivity;
import com.chinaums.qmf3g.activity.functions.secondpay.util.ByteConvertUtil;
import com.chinaums.qmf3g.activity.homepage.BasicMainActivity;
import com.chinaums.qmf3g.base.BaseFragment;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.event.EventFragmentSeeyouShowRegularShop;
import com.chinaums.qmf3g.event.EventShowAddVipCardFragment;
import com.chinaums.qmf3g.fragment.ad.HeadAdsFragment;
import com.chinaums.qmf3g.fragment.ad.RaffleFragment;
import com.chinaums.qmf3g.fragment.biz.FragmentHomepageLifeService;
import com.chinaums.qmf3g.manager.BizRequestController;
import com.chinaums.qmf3g.manager.PrefsHelper;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.model.CheckResult;
import com.chinaums.qmf3g.net.action.QRCodeVerifySignAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.session.PluginPayHelper;
import com.xm.xmsmk.R;

import java.util.Timer;

/**
 * The home tab: scan, plugin pay, member card and nearby shops entries over the notice ticker, the
 * banner and the life-service grid. A scanned code that no business module takes is offered to the
 * user: open it as a URL or copy it.
 */
public class FragmentVIPCard extends BaseFragment implements View.OnClickListener {

    /** Request code of the scanner. */
    static final int REQUEST_SCAN = 100;

    Activity mActivity;

    /** The text of the last scanned code. */
    String mCodeScan;

    /** The scanned code as the backend's QR verification returned it. */
    String mUmsQrcode;

    private BizRequestController bizController;
    private PluginPayHelper pluginPayHelper;
    private boolean shopsShown;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_vipcard;
    }

    @Override
    protected void initView(View rootView) {
        mActivity = getActivity();
        bizController = new BizRequestController(mActivity, getClass().getName());
        pluginPayHelper = new PluginPayHelper((BasicActivity) mActivity);
        EventBusHelper.register(this);
        rootView.findViewById(R.id.iv_home_scan).setOnClickListener(this);
        rootView.findViewById(R.id.btn_home_pay).setOnClickListener(this);
        rootView.findViewById(R.id.tv_home_add_vipcard).setOnClickListener(this);
        rootView.findViewById(R.id.tv_home_recommend).setOnClickListener(this);
        getChildFragmentManager().beginTransaction()
                .add(R.id.fl_home_head_ads, new HeadAdsFragment())
                .add(R.id.fl_home_raffle, new RaffleFragment())
                .add(R.id.fl_home_services, new FragmentHomepageLifeService())
                .commitAllowingStateLoss();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first time the tab shows, the main screen looks for recommended shops nearby (over the
        // card bag tab, which shows to a logged-in user only).
        if (!shopsShown && getUserVisibleHint() && UserSession.enabled) {
            shopsShown = true;
            showRecommendShops(true);
        }
    }

    @Override
    public void onDestroy() {
        EventBusHelper.unregister(this);
        if (bizController != null)
            bizController.release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_home_scan:
                Intent scan = new Intent(mActivity, CaptureActivity.class);
                scan.putExtra("isFromHome", true);
                startActivityForResult(scan, REQUEST_SCAN);
                break;
            case R.id.btn_home_pay:
                startPluginPay();
                break;
            case R.id.tv_home_add_vipcard:
                EventBusHelper.post(new EventShowAddVipCardFragment());
                break;
            case R.id.tv_home_recommend:
                showRecommendShops(false);
                break;
        }
    }

    /**
     * The main screen shows the shops over the card bag tab only: that tab comes forward first,
     * for a first-time ask only while the main screen would still show its list.
     */
    private void showRecommendShops(boolean firstTime) {
        if (!firstTime || PrefsHelper.getIntPref(mActivity, "recommendNumber") < 1) {
            ((BasicMainActivity) mActivity).setCurrentTab(1);
        }
        EventBusHelper.post(new EventFragmentSeeyouShowRegularShop(firstTime));
    }

    /** Pay through the plugin app: a logged-in, real-name user only. */
    private void startPluginPay() {
        if (!UserSession.enabled) {
            QmfCommonUtils.startLogin(mActivity);
        } else if (!QmfCommonUtils.isIdentityVerified()) {
            new AlertDialog.Builder(mActivity)
                    .setMessage("您的账户还没有实名认证，请先实名认证")
                    .setPositiveButton(android.R.string.ok, new RealNameDialogListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        } else {
            pluginPayHelper.pay();
        }
    }

    /** Opens the plugin app with the sign the backend returned. */
    void skipToPPPlugin(String sign) {
        pluginPayHelper.sendSignToPay(sign);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SCAN || resultCode != CaptureActivity.GETERWEIMA || data == null) {
            return;
        }
        mCodeScan = data.getStringExtra("result");
        if (TextUtils.isEmpty(mCodeScan)) {
            return;
        }
        if (data.getBooleanExtra("isSkipToBrowser", false)) {
            // opened once the scanner has closed
            new Timer().schedule(new OpenCodeScanTask(this), 300);
        } else if (mCodeScan.contains("ums_qrcode=") && mCodeScan.contains("&ums_qrcode_sign=")
                && mCodeScan.lastIndexOf("ums_qrcode=") <= mCodeScan.lastIndexOf("&ums_qrcode_sign")) {
            mUmsQrcode = mCodeScan.substring(mCodeScan.lastIndexOf("ums_qrcode="), mCodeScan.lastIndexOf("&ums_qrcode_sign"))
                    .replace("ums_qrcode=", "");
            if (data.getBooleanExtra("isNeedVerifySign", true)) {
                verifyQRCodeSign(mUmsQrcode,
                        mCodeScan.substring(mCodeScan.lastIndexOf("ums_qrcode_sign=")).replace("ums_qrcode_sign=", ""));
            } else if (!canSwipeQRcodeToBizapp(mUmsQrcode)) {
                showAlertDialog(mCodeScan, "数据处理失败");
            }
        } else if (!canSwipeQRcodeToBizapp(mCodeScan)) {
            showAlertDialog(mCodeScan, getResources().getString(TextUtil.isHttpUrl(mCodeScan)
                    ? R.string.activity_home_barcode_skip_prompt : R.string.activity_home_barcode_copy_prompt));
        }
    }

    private void verifyQRCodeSign(String qrCodeInfo, String sign) {
        QRCodeVerifySignAction.QRCodeVerifySignRequest request = new QRCodeVerifySignAction.QRCodeVerifySignRequest();
        request.sourceData = new String(ByteConvertUtil.toBytes(qrCodeInfo));
        request.signData = new String(ByteConvertUtil.toBytes(sign));
        RequestLauncher.doLoading(request, ((BasicActivity) mActivity).getSynchronizedTag(),
                new QRVerifyCallback(this, mActivity));
    }

    /** Opens the business module the code names; false when there is none. */
    boolean canSwipeQRcodeToBizapp(String code) {
        if (TextUtils.isEmpty(code) || DynamicResourceManager.getInstance().getBiz(code) == null) {
            return false;
        }
        bizController.loadBizByCode(code);
        return true;
    }

    public void onEventMainThread(CheckResult result) {
        bizController.onCheckResult(result);
    }

    /** Shows the scanned content with the action (open or copy) as its confirm button. */
    void showAlertDialog(final String content, final String action) {
        new AlertDialog.Builder(getActivity())
                .setMessage(content)
                .setPositiveButton(action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        new OpenUrlOrCopyTask(FragmentVIPCard.this, action, content).run();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
