/*
 * Confirms a library login from a scanned QR code. The code and an optional error message arrive
 * as intent extras. If an error is present, the screen switches straight to its result view with
 * an error icon. The main button's behaviour is chosen by its current text, so showResult, which
 * rewrites that text, also decides what the next tap does. The confirm request pairs the session's
 * card user name with the scanned code, and ScanConfirmCallback receives the reply.
 */
package com.chinaums.qmf3g.activity.vip;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.ScanComfirmAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.chinaums.qmf3g.view.NoDoubleClickButton;
import com.xm.xmsmk.R;

/**
 * 图书馆扫描登陆
 */
public class ActivityLibraryLogin extends BasicActivity implements View.OnClickListener, TitleBarInitializer {

    private NoDoubleClickButton loginButton;
    private NoDoubleClickButton noLoginButton;
    private LinearLayout photoLayout;
    private LinearLayout resultLayout;
    private ImageView resultImage;
    private TextView resultText;

    /**
     * Sent unchanged as the qrCode of the confirm request.
     */
    private String qrCode; // 上个页面传递过来的二维码信息
    private String errorInfo; // 上个页面传递过来的错误信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_library_login, this);
        setTitleBarBackground(R.color.white);
        QmfCommonUtils.redirectToLoginIfLoggedOut(this);
        readIntentExtras();
        initViews();
    }

    private void readIntentExtras() {
        qrCode = getIntent().getStringExtra("code");
        errorInfo = getIntent().getStringExtra("errorInfo");
    }


    /**
     * Hides the photo view and the "no login" button and shows the result view. It then sets the
     * main button's label, which onClick reads to choose its action.
     */
    final void showResult(String resultString, String button, int imgIdentifier) {
        photoLayout.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);
        noLoginButton.setVisibility(View.GONE);
        loginButton.setText(button);
        resultText.setText(resultString);
        resultImage.setImageResource(imgIdentifier);
    }

    private void initViews() {
        loginButton = (NoDoubleClickButton) findViewById(R.id.btn_login);
        noLoginButton = (NoDoubleClickButton) findViewById(R.id.btn_no_login);
        loginButton.setOnClickListener(this);
        noLoginButton.setOnClickListener(this);

        photoLayout = (LinearLayout) findViewById(R.id.ll_lib_photo);
        resultLayout = (LinearLayout) findViewById(R.id.ll_lib_result);
        resultImage = (ImageView) findViewById(R.id.iv_lib_result);
        resultText = (TextView) findViewById(R.id.tv_lib_result);

        // With an error the button reads "重新扫描". That matches neither "确认登录" nor "确认" in onClick,
        // so tapping it sets RESULT_OK and finishes.
        if (!TextUtils.isEmpty(errorInfo)) {
            showResult(errorInfo, "重新扫描", R.drawable.result_error);
        }
    }

    private void doScanConfirm() {
        ScanComfirmAction.ScanComfirmRequest request = new ScanComfirmAction.ScanComfirmRequest();
        // Needs UserSession.xiamenUser to be set. The confirm request pairs the logged-in card
        // user's name with the scanned code.
        request.userName = UserSession.xiamenUser.userName;
        request.qrCode = qrCode;
        // The same tag goes to both the launcher and the callback so the two are tied to one
        // request.
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new ScanConfirmCallback(this, this, tag, false));
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        titleBar.getIv_back().setImageResource(R.drawable.arrow_back_gray);
        TextView titleView = titleBar.getTv_titleText();
        titleBar.getV_bottom_divider().setVisibility(View.VISIBLE);
        titleView.setText(R.string.library_login);
        titleView.setTextColor(getResources().getColor(R.color.black_4c5858));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                String getButtonText=(String) loginButton.getText();
                // "确认登录" sends the confirm request, "确认" just closes, and any other label reports
                // RESULT_OK to the caller before closing.
                if (TextUtils.equals(getButtonText, "确认登录")) {
                    doScanConfirm();
                }else if(TextUtils.equals(getButtonText, "确认")){
                    finish();
                }else {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            case R.id.btn_no_login:
                finish();
                break;
        }
    }
}
