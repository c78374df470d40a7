/*
 * Runs the cashier flow on codes from OrderInfoRunnable (101 order fetched, 102 order failed) and
 * PayInfoRunnable (201 payment info failed, 202 payment info ready). Order and payment failures
 * each get one automatic retry, tracked in the activity's retryCount and payRetryCount. Each
 * counter is reset to 0 once a failure is shown to the user. The loading dialog is dismissed when
 * a branch reaches a final state, but left up while a retry is pending.
 */
package com.fenbetor.ylzpay.activity;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.fenbetor.ylzpay.core.OrderStorage;

class PayMessageHandler extends Handler {
    final YlzpayActivity activity;

    PayMessageHandler(YlzpayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Object obj = msg.obj;
        switch (msg.what) {
            // 订单信息返回
            case 101:
                // A missing link anywhere along orderInfo, result, charge and chargeStat counts as
                // no order.
                if (activity.orderInfo == null
                        || activity.orderInfo.getResult() == null
                        || activity.orderInfo.getResult().getCharge() == null
                        || activity.orderInfo.getResult().getCharge().getChargeStat() == null) {
                    // 没有获取到订单
                    if (activity.retryCount >= 1) {
                        activity.showMessage("获取订单失败。");
                        activity.retryCount = 0;
                        if (activity.loadingDialog != null) {
                            activity.loadingDialog.dismiss();
                        }
                    } else {
                        activity.retryCount++;
                        activity.queryOrder();
                    }
                } else {
                    // chargeStat is a string code: "0" paid, "1" paying, "2" failed; any other
                    // value is handled like a missing order.
                    switch (activity.orderInfo.getResult().getCharge().getChargeStat()) {
                        case "0":
                            // 订单已经支付完成
                            activity.showMessage("订单支付成功。");
                            break;
                        case "1":
                            // 订单正在支付中
                            activity.showPaying();
                            break;
                        case "2":
                            // 订单支付失败
                            activity.showMessage("订单支付失败。");
                            break;
                        default:
                            // 没有获取到订单
                            if (activity.retryCount >= 1) {
                                activity.showMessage("获取订单失败。");
                                activity.retryCount = 0;
                            } else {
                                activity.retryCount++;
                                activity.queryOrder();
                                // Returning here skips the dismissal below, so the loading dialog
                                // stays visible during the retry.
                                return;
                            }
                            break;
                    }
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                }
                break;
            // 获取订单信息失败
            case 102:
                // Same one-retry rule as 101; the sender's text is shown only when obj is a
                // String, otherwise a generic message.
                if (activity.retryCount >= 1) {
                    if (obj instanceof String) {
                        activity.showMessage((String) obj);
                    } else {
                        activity.showMessage("获取订单失败。");
                    }
                    activity.retryCount = 0;
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                } else {
                    activity.retryCount++;
                    activity.queryOrder();
                }
                break;
            // 获取支付信息失败
            case 201:
                // Works like retryCount: the first 201 re-requests with the stored channelId. The
                // second shows the message, and null, empty or non-String obj all fall back to
                // generic text.
                if (activity.payRetryCount >= 1) {
                    if (obj == null) {
                        activity.showMessage("获取支付信息失败。");
                    } else if (obj instanceof String) {
                        if (TextUtils.isEmpty((String) obj)) {
                            activity.showMessage("获取支付信息失败。");
                        } else {
                            activity.showMessage((String) obj);
                        }
                    } else {
                        activity.showMessage("获取支付信息失败。");
                    }

                    activity.payRetryCount = 0;
                    if (activity.loadingDialog != null) {
                        activity.loadingDialog.dismiss();
                    }
                } else {
                    activity.payRetryCount++;
                    activity.requestPayInfo(activity.channelId);
                }
                break;
            // 支付信息已获取
            case 202:
                // 保存订单到本地
                OrderStorage.saveOrder(activity.orderInfo);
                // 调用支付相关API，跳转至相关支付页面
                activity.payBean.pay(activity, activity.debugMode);

                // 取消加载框
                if (activity.loadingDialog != null) {
                    activity.loadingDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
