/*
 * Displays one bank-card shopping privilege for a given shop. The privilege object and shop number
 * arrive as intent extras. The bank logo is loaded at once, and the full detail is requested over
 * the network. PrivilegeDetailCallback receives the reply, writes into the package-private text
 * views and calls applyCardColor, so those members are shared with that class. If either extra is
 * missing, nothing is loaded and the screen keeps its layout defaults.
 */
package com.chinaums.qmf3g.activity.stores;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.model.CardBackgroundColor;
import com.chinaums.qmf3g.model.bank.BankCardShoppingPrivilege;
import com.chinaums.qmf3g.net.RequestTag;
import com.chinaums.qmf3g.net.action.GetBankCardPrivilegeDetailAction;
import com.chinaums.qmf3g.net.manager.RequestLauncher;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.xm.xmsmk.R;

public class ActivityPrivilegeDetail extends BasicActivity implements View.OnClickListener {
    TextView titleText;
    TextView contentText;
    TextView participantsText;
    TextView describeText;
    TextView endTimeText;
    private ImageView sponsorImage;
    private String shopNo;
    BankCardShoppingPrivilege privilege;
    
    private View rootLayout;
    private View topTitleLayout;
    private View contextLayout;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privilege_detail);
        initView();
        Intent intent = getIntent();
        // The privilege is read first because loadImage and requestDetail both dereference it. The
        // guard below skips both when it is null or the shop number is empty.
        privilege = (BankCardShoppingPrivilege) intent.getSerializableExtra("bundle_bankcard_event_info");
        shopNo = intent.getStringExtra("bundle_shop_no");
        if(null != privilege && !TextUtils.isEmpty(shopNo)){
            loadData();
        }
    }
    
    private void loadData(){
        loadImage();
        requestDetail();
    }
    
    /**
     * Colors the root layout with secondary_light. Both orignal and secondary_light must be
     * non-empty, or the background is left alone. A string that Color.parseColor rejects is
     * swallowed the same way.
     */
    final void applyCardColor(CardBackgroundColor color) {
        if (null != color
                && !TextUtils.isEmpty(color.orignal)
                && !TextUtils.isEmpty(color.secondary_light)) {
            try {
                int code = Color.parseColor(color.secondary_light);
                rootLayout.setBackgroundColor(code);
            } catch (Exception e) {
            }

        }
    }
    
    private void loadImage() {
        // The bank placeholder stands in while loading, for an empty URL and on failure. RGB_565
        // stores two bytes per pixel, and the logo fades in over 100 ms.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.drawable.icon_bank_normal)
        .showImageForEmptyUri(R.drawable.icon_bank_normal)
        .showImageOnFail(R.drawable.icon_bank_normal)
        .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .cacheInMemory(true)
        .displayer(new FadeInBitmapDisplayer(100))
        .build();
        ImageLoader.getInstance().displayImage(privilege.small_bank_logo, sponsorImage,options);
    }
    
    private void requestDetail(){
        // The request is keyed by the privilege's event number and this shop number. The activity
        // is passed both as the detail target and as the Activity for the loading view.
        GetBankCardPrivilegeDetailAction.GetBankCardPrivilegeDetailRequest request = new GetBankCardPrivilegeDetailAction.GetBankCardPrivilegeDetailRequest();
        request.event_no = privilege.bank_event_no;
        request.shop_no = shopNo;
        RequestTag tag = getSynchronizedTag();
        RequestLauncher.doLoading(request, tag, new PrivilegeDetailCallback(this, this));
    }
    
    private void initView() {
        rootLayout = findViewById(R.id.ll_rootLayout);
        sponsorImage = (ImageView) findViewById(R.id.iv_theSponsor);
        titleText = ((TextView) findViewById(R.id.tv_privilegeTitle));
        topTitleLayout = findViewById(R.id.ll_topTitle);
        contentText = ((TextView) findViewById(R.id.tv_privilegeContent));
        contextLayout = findViewById(R.id.ll_context);
        participantsText = ((TextView) findViewById(R.id.tv_participantsNumber));
        describeText = ((TextView) findViewById(R.id.tv_describe));
        endTimeText = ((TextView) findViewById(R.id.tv_endTime));
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.iv_export).setOnClickListener(this);
    }
    
    

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }
    

}
