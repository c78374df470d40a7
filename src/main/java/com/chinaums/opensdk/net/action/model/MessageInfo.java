/*
 * A serializable holder for one message entry: its code, titles, image, business and detail links,
 * push time, and optional share content in the inner ShareMsg.
 */
package com.chinaums.opensdk.net.action.model;

import java.io.Serializable;

public class MessageInfo implements Serializable, Comparable {
    public String msgCode;
    public String title;
    public String subTitle;
    public String imgUrl;
    public String bizUrl;
    public String detailUrl;
    public String pushTime;
    public ShareMsg shareMsg;

    @Override
    public int compareTo(Object o) {
        // Every pair compares equal, so a stable sort of these messages keeps their existing
        // order.
        return 0;
    }

    public class ShareMsg implements Serializable {
        public String title;
        public String description;
        public String imgUrl;
    }
}
