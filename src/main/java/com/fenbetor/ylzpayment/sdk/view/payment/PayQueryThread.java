/*
 * Sends the handler's params to the server and reports through PayQueryHandler.postMessage. With
 * encryption on, the params are AES-encrypted under a fresh 20-character key, which is itself
 * encrypted with Constants.ENCRYPT_KEY; otherwise they are sent as they are. On success, userState
 * picks message 2 or 1; failures post 99.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.exception.YlzHttpException;
import com.fenbetor.ylzpayment.sdk.pay.PayConfig;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorCodes;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;
import com.fenbetor.ylzpayment.sdk.util.SignUtil;
import com.fenbetor.ylzpayment.sdk.util.crypto.AesCipher;

import java.util.HashMap;
import java.util.Map;

class PayQueryThread extends Thread {
	final PayQueryHandler payHandler;

	PayQueryThread(PayQueryHandler handler) {
		payHandler = handler;
	}

	@Override
	public void run() {
		Gson gson = new Gson();
		try {
			Map map = new HashMap();
			String key = RandomStringUtil.generate(20);
			if (Constants.ENCRYPT_ENABLED) {
				map.put("param", AesCipher.encrypt(key, gson.toJson(payHandler.getParams())));
				map.put("key", SignUtil.encrypt(key, Constants.ENCRYPT_KEY, "UTF-8"));
			} else {
				map.put("param", payHandler.getParams());
			}
			String req = CryptoUtil.post(gson.toJson(map), Constants.SERVER_URL, key);
			Map remap = gson.fromJson(req, Map.class);
			// For any errorcode other than Constants.SUCCESS_CODE, the raw response body is
			// forwarded unchanged as the error for message 99.
			if (Constants.SUCCESS_CODE.equals(remap.get("errorcode"))) {
				payHandler.entity = (Map)remap.get("entity");
				// These puts change the map held by PayQueryHandler, so the dialogs it opens
				// afterwards see these values.
				payHandler.getParams().put("signTn",PayConfig.signTn);
				payHandler.getParams().put("mobilePhone", (String)payHandler.entity.get("mobilePhone"));
				payHandler.getParams().put("userState", (String)payHandler.entity.get("userState"));
				// Gson reads JSON numbers into a plain Map as doubles, so a lockSecond of 60 is
				// stored as "60.0", and a missing one as "null".
				payHandler.getParams().put("lockSecond",payHandler.entity.get("lockSecond")+"");
				String state=(String)payHandler.entity.get("userState");
				// userState must be exactly three characters; null or any other length posts
				// USER_STATE_ERROR and returns.
				if(state==null || state.length()!=3){
					payHandler.postMessage(99, gson.toJson(ErrorMessages.buildError(null,ErrorCodes.USER_STATE_ERROR, ErrorCodes.MESSAGES.get(ErrorCodes.USER_STATE_ERROR))));
					return;
				}
				// "000" and "100" open the result dialog; any other three-character state, such as
				// "010", opens the query flow.
				if("000".equals(state) || "100".equals(state)){
					payHandler.postMessage(2, remap.get("message"));
				}else{
					payHandler.postMessage(1, remap.get("message"));	
				}
			} else { 
				payHandler.postMessage(99, req);
			}
			
		} catch (YlzHttpException e) {
			payHandler.postMessage(99,
					gson.toJson(ErrorMessages.buildError(null,ErrorCodes.HTTP_ERROR,
							ErrorCodes.MESSAGES.get(ErrorCodes.HTTP_ERROR) + "," + e.getMessage())));
		} catch (Exception e) {
			payHandler.postMessage(99,
					gson.toJson(ErrorMessages.buildError(null,ErrorCodes.SYSTEM_ERROR,
							ErrorCodes.MESSAGES.get(ErrorCodes.SYSTEM_ERROR))));
		}
		payHandler.loadingDialog.hideLoading();

	}
}
