/*
 * Turns Alipay outcome messages into PayResult objects on the handler's thread and delivers each
 * result to both PayManager callbacks. Every message first dismisses the loading dialog. A message
 * with what 101 carries a result map, 102 means the parameters were incomplete, and any other what
 * is only dismissed.
 */
package com.fenbetor.ylzpay.core;

import android.os.Handler;
import android.os.Message;

import com.fenbetor.ylzpay.bean.PayResult;

import java.util.Map;

class PayResultHandler extends Handler{
	
	final PayManager manager;
	
	PayResultHandler(PayManager manager){
		this.manager = manager;
	}
	
	@Override
	public void handleMessage(Message msg){
		Object obj = msg.obj;
		manager.dismissLoading();
		switch(msg.what){
		case 101:				//支付宝支付结果
			// A result is built only if at least one callback is set.
			if(PayManager.listener != null || PayManager.defaultListener != null){
				PayResult ret = new PayResult();
				// A missing obj, or one that is not a Map, becomes 6004 没有返回数据.
				if(obj == null || !(obj instanceof Map)){
					ret = PayManager.buildResult(6004, "没有返回数据", "支付宝支付");
				}else{
					Map<String, Object> map = (Map<String, Object>)obj;
					// Data holds the map's result value unchanged; the status value must be a
					// String, or the cast throws.
					ret.setData(map.get("result"));
					String status = (String)map.get("resultStatus");
					if(status != null){
						// Example: status 9000 gives code 9000 with success true, while an
						// unlisted status such as 5000 gives 6006 支付错误 with success false.
						switch(status){
						case "9000":
							ret.setCode(9000);
							ret.setMessage("支付成功");
							ret.setChannel("支付宝支付");
							ret.setSuccess(true);
						break;
						case "8000":
							ret.setCode(8000);
							ret.setMessage("支付正在处理中");
							ret.setChannel("支付宝支付");
							ret.setSuccess(false);
							break;
						case "4000":
							ret.setCode(4000);
							ret.setMessage("支付失败");
							ret.setChannel("支付宝支付");
							ret.setSuccess(false);
							break;
						case "6001":
							ret.setCode(6001);
							ret.setMessage("取消支付");
							ret.setChannel("支付宝支付");
							ret.setSuccess(false);
							break;
						case "6002":
							ret.setCode(6002);
							ret.setMessage("链接出错");
							ret.setChannel("支付宝支付");
							ret.setSuccess(false);
							break;
						case "6004":
							ret.setCode(6004);
							ret.setMessage("支付结果未知");
							ret.setChannel("支付宝支付");
							ret.setSuccess(false);
							break;
						default:
							ret.setCode(6006);
							ret.setMessage("支付错误");
							ret.setChannel("支付宝支付");
							ret.setSuccess(false);
						}
					}else{
						// A missing resultStatus entry also gives 6004, but with a different
						// message.
						ret.setCode(6004);
						ret.setMessage("没有获取到返回结果");
						ret.setChannel("支付宝支付");
						ret.setSuccess(false);
					}
				}
				// Both callbacks receive the same PayResult instance.
				if(PayManager.listener != null){
					PayManager.listener.onPayResult(ret);
				}
				if(PayManager.defaultListener != null){
					PayManager.defaultListener.onPayResult(ret);
				}
			}
			break;
		case 102:
			if(PayManager.listener != null){
				// Each callback gets its own 6005 result.
				PayResult ret = PayManager.buildResult(6005, "参数不全", "支付宝支付");
				PayManager.listener.onPayResult(ret);
			}
			if(PayManager.defaultListener != null){
				PayResult ret = PayManager.buildResult(6005, "参数不全", "支付宝支付");
				PayManager.defaultListener.onPayResult(ret);
			}
			break;
		}
	}

}
