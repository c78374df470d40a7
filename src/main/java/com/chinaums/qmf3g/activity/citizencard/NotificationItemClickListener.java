/*
 * Opens the target of a clicked notification. It reads that item's params string, parses it into
 * the activity's shared url, bizCode and adviceId fields, and hands the first present target to
 * the matching open method.
 */
package com.chinaums.qmf3g.activity.citizencard;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.chinaums.qmf3g.common.cons.QmfCommonUtils;
import com.chinaums.qmf3g.model.JPushNotificationBean;

class NotificationItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityNotificationCenter center;

    NotificationItemClickListener(ActivityNotificationCenter center) {
        this.center = center;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is used directly as the index into items.
        JPushNotificationBean item = center.items.get(position);
        String params = item.params;
        center.url = null;
        center.bizCode = null;
        center.adviceId = null;
        if (!QmfCommonUtils.isEmptyString(params)) {
            center.parseParams(params);
        }
        // Priority is url, then bizCode, then adviceId, and only the first non-empty target opens.
        // Targets are cleared first, so nothing opens when params are empty.
        if (!TextUtils.isEmpty(center.url)) {
            center.openDetailPage(center.url);
        } else if (!TextUtils.isEmpty(center.bizCode)) {
            center.openBizPack(center.bizCode);
        } else if (!TextUtils.isEmpty(center.adviceId)) {
            center.openAdviceDetail(center.adviceId);
        }
    }
}
