package com.chinaums.opensdk.cons;

/**
 * Loading states a biz web view reports to its host.
 */
public enum DynamicWebviewLoadingState {
    WEBVIEW_LOADING_PAGE_STARTED, WEBVIEW_LOADING_PAGE_FINISHED, WEBVIEW_LOADING_RECEIVED_ERROR
}
