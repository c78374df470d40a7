/*
 * Restarts the notification list from the first page. It runs on the handler after a push event,
 * clears the rows, recounts the pages and loads page 1.
 */
package com.chinaums.qmf3g.activity.citizencard;

import com.chinaums.qmf3g.database.DbManager;

class ReloadTask implements Runnable {
    final ActivityNotificationCenter center;

    ReloadTask(ActivityNotificationCenter center) {
        this.center = center;
    }

    @Override
    public void run() {
        center.items.clear();
        center.page = 1;
        // Recounts maxPage on this main-thread task, so a page added by the new notification can
        // be reached.
        center.maxPage = DbManager.countNotificationPages(center);
        center.loadPage(1);
    }
}
