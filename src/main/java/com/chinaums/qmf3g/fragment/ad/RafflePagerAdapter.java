/*
 * Pager adapter that reports a very large page count and builds each page as a new image view,
 * loading the image of the ad at position modulo the ad count.
 */
package com.chinaums.qmf3g.fragment.ad;

import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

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
        // Integer.MAX_VALUE pages let the carousel wrap, and the fragment starts in the middle.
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
        // Uses the same reduction as the page listener, so the page and the dot point to the same
        // ad.
        int mPos = position % raffleFragment.scrollsAdsUrl.size();

        // Images are cached only in memory and decoded at exact size in RGB_565, which uses two
        // bytes per pixel instead of four.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheOnDisk(false)
                .cacheInMemory(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(raffleFragment.scrollsAdsUrl.get(mPos), image, options);
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Each page owns its view, so the view is removed when the pager drops the page.
        container.removeView((View) object);
    }
}
