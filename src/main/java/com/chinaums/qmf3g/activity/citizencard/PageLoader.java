package com.chinaums.qmf3g.activity.citizencard;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.database.DbManager;
import com.chinaums.qmf3g.model.JPushNotificationBean;

import java.util.List;

class PageLoader implements Runnable {
    final ActivityNotificationCenter center;
    final int page;

    PageLoader(ActivityNotificationCenter center, int page) {
        this.center = center;
        this.page = page;
    }

    @Override
    public void run() {
        // Runs on a worker thread. An empty page adds nothing and sends no message, so the view
        // state stays as it was.
        List<JPushNotificationBean> list = DbManager.queryNotifications(center, page);
        if (!QmfCommonUtils.isListEmpty(list)) {
            center.items.addAll(list);
            center.handler.sendEmptyMessage(1);
        }
    }
}
