/*
 * Shows the image whose file path arrives in the intentParamsKey extra; tapping either the image
 * or the close button closes the screen.
 */
package com.dorsaza.openaccount.Activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dorsaza.openaccount.IdRes;
import com.dorsaza.openaccount.LayoutIds;
import com.dorsaza.openaccount.Base.BaseAppCompatActivity;
import com.dorsaza.openaccount.config.AppConfig;

public class OSignPicturePreviewActivity extends BaseAppCompatActivity implements View.OnClickListener {

    /**
     * decodeFile returns null when the path cannot be decoded, and the image view then shows
     * nothing.
     */
    private void initViews() {
        ((ImageView) findViewById(IdRes.previewImage)).setImageBitmap(
                BitmapFactory.decodeFile(getIntent().getExtras().getString(AppConfig.intentParamsKey)));
        findViewById(IdRes.previewImage).setOnClickListener(this);
        findViewById(IdRes.previewCloseButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both taps end the same way, so the whole preview acts as a close control.
        if (view.getId() == IdRes.previewCloseButton) {
            finish();
        } else if (view.getId() == IdRes.previewImage) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(LayoutIds.activityPicturePreview);
        initViews();
    }
}
