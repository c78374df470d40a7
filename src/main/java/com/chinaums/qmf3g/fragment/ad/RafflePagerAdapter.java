package com.chinaums.qmf3g.fragment.ad;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.d_2;

/**
 * 抽奖轮播广告PagerAdapter.
 */
class RafflePagerAdapter extends PagerAdapter {
    final RaffleFragment raffleFragment;

    RafflePagerAdapter(RaffleFragment raffleFragment) {
        this.raffleFragment = raffleFragment;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(raffleFragment.getActivity());
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        int mPos = position % raffleFragment.scrollsAdsUrl.size();

        d_2 options = new com.nostra13.universalimageloader.core.f()
                .b(false)
                .d(true)
                .a(ImageScaleType.EXACTLY)
                .a(Bitmap.Config.RGB_565)
                .a();
        com.nostra13.universalimageloader.core.g.a().a(raffleFragment.scrollsAdsUrl.get(mPos), image, options);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
