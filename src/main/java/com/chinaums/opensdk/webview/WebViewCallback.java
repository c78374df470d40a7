/*
 * Callbacks a web view host implements so page-loading code can report state changes, load
 * exceptions, receive errors and title text.
 */
package com.chinaums.opensdk.webview;

import com.chinaums.opensdk.cons.DynamicWebviewLoadingState;

public interface WebViewCallback {

    public abstract void changedViewByLoadingState(DynamicWebviewLoadingState dynamicWebviewloadingstate);

    public abstract void initView(boolean flag, boolean flag1, boolean flag2);

    public abstract void onPageLoadException();

    public abstract void onPageReceiveError();

    public abstract void setTitleText(String s);
}
