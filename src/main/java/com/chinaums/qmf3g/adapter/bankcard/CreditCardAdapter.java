/*
 * Adapter for the credit-card list. Each row gets its status, bank name, logo, masked number and
 * type, plus a background bitmap in the card's primary colour. The bitmap is full screen width and
 * one sixth of the screen height, with only its top corners rounded.
 */
package com.chinaums.qmf3g.adapter.bankcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.chinaums.qmf3g.adapter.BaseHolderAdapter;
import com.chinaums.qmf3g.adapter.CommonViewHolder;
import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.credit.MyCreditCardItemBean;
import com.chinaums.qmf3g.util.DensityUtil;
import com.chinaums.qmf3g.util.FontUtil;
import com.xm.xmsmk.R;

import java.util.List;

public class CreditCardAdapter extends BaseHolderAdapter<MyCreditCardItemBean> {


    private Context context3;
    /**
     * 密度
     */
    private float density;
    /**
     * 屏幕宽度
     */
    private int screenWidth;
    /**
     * 卡片的高度
     */
    private int cardHeight;

    /**
     * The layout passed to the base class is the one that holder.findView searches in bindItem.
     */
    public CreditCardAdapter(Context context, List<MyCreditCardItemBean> list) {
        super(context, list, R.layout.item_activity_bank_card);
        context3 = context;
        density = DensityUtil.getDensity(context);
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        // Despite the name sw, this is the screen height; integer division gives, for example,
        // 1920 / 6 = 320 px per card.
        int sw = context.getResources().getDisplayMetrics().heightPixels;
        cardHeight = sw / 6;
    }

    private Bitmap createCardBitmap(int width, int height, int radius,
                                    int color) {

        // ARGB_8888 keeps an alpha channel, so the pixels outside the rounded top corners stay
        // transparent.
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);

        // Only a strip 2 × radius tall is drawn rounded; with radius 22 it covers y = 0 to 44.
        RectF rectF = new RectF(0, 0, width, radius * 2);

        // 绘制圆角矩形
        canvas.drawRoundRect(rectF, radius, radius, paint);
        // 绘制方框
        canvas.drawRect(new Rect(0, radius, width, height), paint);
        // The plain rectangle, from y = radius down to the bottom, paints over the strip's lower
        // rounded corners, so only the top two corners stay round.
        return bitmap;
    }


    @Override
    public void bindItem(CommonViewHolder holder, MyCreditCardItemBean item, int position) {

        TextView tvStatus = (TextView) holder.findView(R.id.tv_authentication_state);
        // With no due date, the status is emptied, loses its border and is drawn at half opacity.
        if (TextUtils.isEmpty(item.dueDate)) {
            tvStatus.setBackgroundDrawable(null);
            tvStatus.setAlpha(0.5f);
            tvStatus.setText("");
        } else {
            tvStatus.setBackgroundResource(R.drawable.bg_round_rect_stroke);
            tvStatus.setAlpha(1f);
            tvStatus.setText("还款日 " + item.dueDate);
        }

        TextView tvBankName = (TextView) holder.findView(R.id.tv_bank_name);
        tvBankName.setText(item.getBankName());
        ((ImageView) holder.findView(R.id.iv_cardIcon)).setImageResource(item.getLogoId());

        String bandCardNum = item.getCardNumber();
        // A non-empty card number is masked by QmfCommonUtils.maskBankCard and shown in the
        // FontUtil typeface; an empty one clears the text.
        if (!TextUtils.isEmpty(bandCardNum)) {
            Typeface typeFace = FontUtil.getTypeface(context);
            ((TextView) holder.findView(R.id.tv_card_number)).setTypeface(typeFace);
            ((TextView) holder.findView(R.id.tv_card_number)).setText(QmfCommonUtils.maskBankCard(bandCardNum));
        } else {
            ((TextView) holder.findView(R.id.tv_card_number)).setText("");
        }

        ((TextView) holder.findView(R.id.tv_card_type)).setText(item.getCardType());

        // The cast applies after the multiply, so a density of 2.75 gives a radius of
        // 2.75 * 8 = 22 px. A new full-width bitmap is built on every bind.
        Bitmap bitmap = createCardBitmap(screenWidth, cardHeight, (int) (density * 8), item.getPrimaryColor());
        ((ImageView) holder.findView(R.id.iv_bg)).setBackgroundDrawable(new BitmapDrawable(context3.getResources(), bitmap));
    }
}
