/*
 * Confirmation screen shown after a card is bound. onCreate sets the layout, posts
 * adjustRootHeight to run after layout, and sizes the background band and text block
 * synchronously. The band's background is a bitmap painted at screen width by one fifth of screen
 * height. The title bar shows an orange back arrow and a "完成" label drawn into a bitmap that
 * matches the arrow icon's height.
 */
package com.chinaums.qmf3g.activity.my;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.base.BasicActivity;
import com.chinaums.qmf3g.base.TitleBarInitializer;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.view.ActivityTitleBar;
import com.xm.xmsmk.R;

/**
 * 绑卡成功提示页面
 */
public class ActivityBankCardBindSuccess extends BasicActivity implements TitleBarInitializer {

    private View rootView;

    /**
     * Paints two stacked shapes, each with rounded top corners and a square bottom. The
     * translucent one spans the full width, and the orange one is inset 10 px at the left, right
     * and top.
     */
    private Bitmap createBackgroundBitmap(int width, int height) {
        Bitmap outBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outBitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0x123C3C3C);
        // 半透明背景
        canvas.save();
        // Clipping to the top 20 px while drawing a 40 px rounded rect of radius 20 keeps only its
        // upper half, the rounded corners. The plain rect from y=20 fills everything below.
        canvas.clipRect(new Rect(0, 0, width, 20));
        canvas.drawRoundRect(new RectF(0, 0, width, 40), 20, 20, paint);
        canvas.restore();
        canvas.drawRect(new Rect(0, 20, width, height), paint);
        // logo背景
        paint.setColor(0xffffbe00);
        canvas.drawRoundRect(new RectF(10, 10, width - 10, 80), 20, 20, paint);
        // The same effect without a clip: the rounded rect runs from y=10 to 80, and the plain
        // rect from y=40 down covers its lower rounded corners.
        canvas.drawRect(new Rect(10, 40, width - 10, height), paint);

        return outBitmap;
    }

    private void initBackground() {
        View root = this.findViewById(R.id.layout_bg);
        ViewGroup.LayoutParams bgParams = root.getLayoutParams();
        // For example, a 1920 px tall screen gives a 384 px band, and that height is also used for
        // the bitmap.
        bgParams.height = this.getResources().getDisplayMetrics().heightPixels / 5;
        root.setLayoutParams(bgParams);
        // logo
        View logo = this.findViewById(R.id.bg_view);
        logo.setBackgroundDrawable(new BitmapDrawable(this.createBackgroundBitmap(this.getResources().getDisplayMetrics().widthPixels, bgParams.height)));
        TextView display = (TextView) this.findViewById(R.id.tv_display);
        ViewGroup.LayoutParams diplayParams = display.getLayoutParams();
        // For the same 1920 px screen, the text block is 480 px tall.
        diplayParams.height = this.getResources().getDisplayMetrics().heightPixels / 4;
        display.setLayoutParams(diplayParams);
    }

    private void adjustRootHeight() {
        View root = this.findViewById(R.id.root);
        int[] location = new int[2];
        root.getLocationOnScreen(location);
        // Positive when the root ends above the screen bottom. For example, a screen of 1920, a
        // top of 300 and a measured height of 1200 give an offset of 420, which is added so the
        // bottom reaches the screen edge; a negative offset shrinks the root.
        int offset = this.getResources().getDisplayMetrics().heightPixels - (location[1] + root.getMeasuredHeight());
        ViewGroup.LayoutParams rootParams = root.getLayoutParams();
        rootParams.height += offset;
        root.setLayoutParams(rootParams);
    }

    private Bitmap createDoneBitmap() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixel data
        // is decoded.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(this.getResources(), R.drawable.icon_back_arrows_orange, options);
        int orgWidth = options.outWidth;
        int orgHeight = options.outHeight;
        // For example, a 40×60 icon gives a 60×60 bitmap for the text.
        Bitmap bitmap = Bitmap.createBitmap((int) (orgWidth * 1.5), orgHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xffea5a18);
        Typeface font = Typeface.create(Typeface.DEFAULT, Typeface.BOLD);
        paint.setTypeface(font);
        paint.setTextSize(38);
        Paint.FontMetrics fm = paint.getFontMetrics();
        int textHeight = (int) Math.ceil(fm.descent - fm.ascent);
        // The baseline centres the text vertically. For example, orgHeight 60 and textHeight 45
        // give (15)/2 = 7 in integer division, so with a descent of 9 the baseline is 60 − 7 − 9 =
        // 44.
        canvas.drawText("完成", 0, orgHeight - (orgHeight - textHeight) / 2 - paint.descent(), paint);

        return bitmap;
    }

    @Override
    public void initTitleBar(ActivityTitleBar titleBar) {
        // 获取屏幕密度
        float density = DensityUtil.getDensity(this.getApplicationContext());
        // 四舍五入取整
        int titleBarHeight = (int)(25 * density + 0.5);

        // This is the same icon resource measured in createDoneBitmap, so the text bitmap beside
        // it has the same height.
        titleBar.getIv_back().setImageResource(R.drawable.icon_back_arrows_orange);
        ImageView add_bankcard_button = titleBar.getIv_menu();
        add_bankcard_button.setVisibility(View.VISIBLE);
        Bitmap buttonNormalBitmap = this.createDoneBitmap();
        add_bankcard_button.setImageBitmap(buttonNormalBitmap);

        View divider = titleBar.getV_separator();
        // 四舍五入取整
        divider.getLayoutParams().height = (int)(3 * density + 0.5);
        divider.setBackgroundResource(R.drawable.divider_bg_topbottom_normal);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_bank_card_bind_success, this);

        this.rootView = this.findViewById(R.id.root);

        // The root height is adjusted after the first layout pass, with the background sizes set
        // below in place.
        this.rootView.post(() -> this.adjustRootHeight());

        this.initBackground();
    }
}
