/*
 * Requests the payTn for PayDialog.payParams using a fresh 20-character key. On success it stores
 * the entity's result in owner.queryResult and posts 2, 5 or 3. A server or HTTP error posts 98
 * with the message. Other exceptions are only printed, and the progress indicator is hidden
 * afterwards.
 */
package com.fenbetor.ylzpayment.sdk.view.payment;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.exception.YlzHttpException;
import com.fenbetor.ylzpayment.sdk.util.Constants;
import com.fenbetor.ylzpayment.sdk.util.CryptoUtil;
import com.fenbetor.ylzpayment.sdk.util.ErrorMessages;
import com.fenbetor.ylzpayment.sdk.util.RandomStringUtil;

import java.util.Map;

class PayStatusQueryThread extends Thread {
	final PayDialog owner;

	PayStatusQueryThread(PayDialog owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		try {
			Gson gson = new Gson();
			String aesKey = RandomStringUtil.generate(20);
			String req = CryptoUtil.post(gson.toJson(ErrorMessages.buildRequest(owner.payParams,
					"payTn", aesKey)), Constants.SERVER_URL, aesKey);
			Map remap = gson.fromJson(req, Map.class);

			if (Constants.SUCCESS_CODE.equals(remap.get("errorcode"))) {
				Map entity = (Map) remap.get("entity");
				owner.queryResult = (String) entity.get("");
				// Card type "1" posts 2; any other type posts 5 while the verify-code step is
				// active and 3 when it is skipped.
				if ("1".equals((String) owner.cardInfo.get("type"))) {
					owner.postMessage(2, "");
				} else {
					if (!owner.isVerifyCodeSkipped()) {
						owner.postMessage(5, "");
					} else {
						owner.postMessage(3, "");
					}
				}
			} else {
				owner.queryResult = null;
				owner.postMessage(98 ,remap.get("message"));
			}
		} catch (YlzHttpException e) {
			owner.postMessage(98 ,e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
		}
		owner.progressDialog.hideLoading();
	}
}
