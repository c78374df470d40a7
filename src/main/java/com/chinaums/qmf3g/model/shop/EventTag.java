/*
 * Plain model for one event tag, holding a type and its description text.
 */
package com.chinaums.qmf3g.model.shop;

import com.chinaums.qmf3g.model.BasicModle;

/**
 * Description: 活动标签
 */

public class EventTag extends BasicModle {

    private static final long serialVersionUID = 1L;

    public String type;
    public String desc;
}
