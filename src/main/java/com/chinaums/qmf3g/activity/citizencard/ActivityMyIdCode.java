/*
 * Shows the user's ID code screen. The masked real name and certificate number come from
 * UserSession. The QR code is requested from the server as soon as the views are bound.
 * IdQrCallback receives the reply and calls showQrCode to draw the image, or shows a dialog on
 * error. The title bar menu icon opens ActivityIdCodeInstruction through this class's onClick.
 */
package com.chinaums.qmf3g.activity.citizencard;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.activity.functions.common.util.TextUtil;
import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.citizencard.CitizenCardCreateIdQRAction.CitizenCardCreateIdQRRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.chinaums.qmf3g.util.QrCodeUtils;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

public class ActivityMyIdCode extends BasicActivity implements View.OnClickListener, TitleBarInitializer {
    private ImageView userIcon;
    private TextView userNameView;
    private TextView idNumView;
    private ImageView qrImage;

    /**
     * Makes the menu icon visible with the instruction drawable and registers this activity as its
     * click listener, which is how onClick gets called.
     */
    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        ImageView ivBack = titleBar.getIv_back();
        ivBack.setImageResource(R.drawable.arrow_back_white);
        View line = titleBar.getV_bottom_divider();
        line.setVisibility(View.GONE);
        ImageView miIv = titleBar.getIv_menu();
        miIv.setImageResource(R.drawable.icon_get_instruction);
        miIv.setVisibility(View.VISIBLE);
        miIv.setOnClickListener(this);
        TextView title = titleBar.getTv_titleText();
        title.setText(R.string.id_code);
        title.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        // Only the menu icon id is handled; clicks on any other view do nothing.
        switch (v.getId()) {
            case R.id.iv_menuIcon:
                Intent intent = new Intent(this, ActivityIdCodeInstruction.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing this as the initializer makes the base class call initTitleBar while it sets up
        // the layout.
        setContentLayout(R.layout.activity_id_code, this);
        setTitleBarBackground(R.color.app_style_color);
        QmfCommonUtils.adjustRootHeight(this);
        initViews();
    }

    private void initViews() {
        qrImage = (ImageView) findViewById(R.id.iv_id_qr);
        userIcon = (ImageView) findViewById(R.id.icon_user);
        userNameView = (TextView) findViewById(R.id.user_name);
        idNumView = (TextView) findViewById(R.id.tv_id_num);
        // The name and ID number are filled in only when present and masked first; otherwise the
        // layout's own text stays.
        if (!TextUtil.isEmptyOrNull(UserSession.qmfUser.realName)) {
            userNameView.setText(QmfCommonUtils.maskName(UserSession.qmfUser.realName));
        }
        if (!TextUtil.isEmptyOrNull(UserSession.qmfUser.certNo)) {
            idNumView.setText(QmfCommonUtils.maskIdNumber(UserSession.qmfUser.certNo));
        }
        // The request is started last, after qrImage is bound, because showQrCode writes into that
        // view.
        requestQrCode();
    }

    final void showQrCode(String qrCodeData, boolean error) {
        // The QR size is two thirds of the screen width, so a 1080-pixel-wide display gives a
        // 720-pixel bitmap.
        int rawWidth = getWindowManager().getDefaultDisplay().getWidth();
        Bitmap bitmap = QrCodeUtils.createQrBitmap(qrCodeData, rawWidth * 2 / 3);
        if (bitmap != null) {
            qrImage.setImageBitmap(bitmap);
        } else {
            showToast("获取我的二维码信息失败");
        }
    }

    private void requestQrCode() {
        // The request carries the userName from UserSession.xiamenUser, while the labels above
        // come from UserSession.qmfUser.
        CitizenCardCreateIdQRRequest request = new CitizenCardCreateIdQRRequest();
        request.userName = UserSession.xiamenUser.userName;
        request.bizType = "001";
        // The same tag goes to both the launcher and the callback, so the dialog is tied to this
        // request.
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new IdQrCallback(this, ActivityMyIdCode.this, tag, false));
    }
}
