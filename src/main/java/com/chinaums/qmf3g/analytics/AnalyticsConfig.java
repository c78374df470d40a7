package com.chinaums.qmf3g.analytics;

/**
 * Page information for page-view tracking: a page is tracked while its name is set.
 */
public class AnalyticsConfig {
    public String pageName;
}
