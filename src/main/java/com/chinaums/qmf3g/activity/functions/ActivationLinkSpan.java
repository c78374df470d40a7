/*
 * Styles a span of text as an underlined link in the URL blue color and, when tapped, starts an
 * ACTION_VIEW intent for the activity's activationUrl, so the system opens it in whatever app
 * handles that link.
 */
package com.chinaums.qmf3g.activity.functions;

import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.xm.xmsmk.R;

/**
 * The card-service activation link: opens the activation page in the browser.
 */
final class ActivationLinkSpan extends ClickableSpan {

    final ActivityInputCardInfo activity;

    ActivationLinkSpan(ActivityInputCardInfo activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.activationUrl));
        activity.startActivity(intent);
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        super.updateDrawState(textPaint);
        // The base styling runs first, so this color replaces the default link color and the
        // underline is set explicitly.
        textPaint.setColor(activity.getResources().getColor(R.color.public_color_textcolor_url_blue));
        textPaint.setUnderlineText(true);
    }
}
