/*
 * Runs on a worker thread. It loads one page of stored notifications, appends them to the
 * fragment's full list, fills the display list, then posts message 1 to start showing titles.
 */
package com.chinaums.qmf3g.fragment.ad;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.database.DbManager;
import com.chinaums.qmf3g.model.JPushNotificationBean;

import java.util.List;

/**
 * 获取消息.
 */
class FetchNotificationsRunnable implements Runnable {
    final HeadAdsFragment adsFragment;
    final int pageNum;

    FetchNotificationsRunnable(HeadAdsFragment adsFragment, int pageNum) {
        this.adsFragment = adsFragment;
        this.pageNum = pageNum;
    }

    @Override
    public void run() {
        List<JPushNotificationBean> jPushList = DbManager.queryNotifications(adsFragment.getActivity(), pageNum);
        if (!QmfCommonUtils.isListEmpty(jPushList)) {
            int start = adsFragment.mData.size();
            adsFragment.mData.addAll(jPushList);
            // With more than three items already held, the three before the new page are added in
            // reverse order; for example, start 5 adds indexes 4, 3 and 2. Otherwise the display
            // list becomes the full list itself, so appended items show too.
            if (start > 3) {
                for (int i = start - 1; i > start - 4; i--) {
                    adsFragment.showArray.add(adsFragment.mData.get(i));
                }
            } else {
                adsFragment.showArray = adsFragment.mData;
            }
            adsFragment.mHandler.sendEmptyMessage(1);
        }
    }
}
