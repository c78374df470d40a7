/*
 * Adds loading show and dismiss hooks to request result callbacks.
 */
package com.chinaums.qmf3g.net.base;

public interface ILoadingViewCallBack extends IRequestCallback{
    public void showLoading();
    public void dismissLoading();
}
