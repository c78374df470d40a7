/*
 * Builds each text view that the title switcher rotates through: a single-line, vertically centred
 * label in the black colour resource, sized from a dp conversion, whose overflow ends in an
 * ellipsis.
 */
package com.chinaums.qmf3g.fragment.ad;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.chinaums.qmf3g.util.DensityUtil;
import com.xm.xmsmk.R;

/**
 * 公告滚动.
 */
class AdTitleViewFactory implements ViewSwitcher.ViewFactory {
    final HeadAdsFragment adsFragment;

    AdTitleViewFactory(HeadAdsFragment adsFragment) {
        this.adsFragment = adsFragment;
    }

    @Override
    public View makeView() {
        TextView tv = new TextView(adsFragment.getActivity());
        // setTextSize reads this number as scaled pixels, so the value from five dp converted to
        // pixels grows with screen density.
        tv.setTextSize(DensityUtil.dp2px(adsFragment.getActivity(), 5));
        tv.setTextColor(adsFragment.getActivity().getResources().getColor(R.color.black_4c5858));
        tv.setSingleLine();
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setEllipsize(TextUtils.TruncateAt.END);// 加上省略号
        return tv;
    }
}
