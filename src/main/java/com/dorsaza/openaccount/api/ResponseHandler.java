/*
 * Helpers for decrypted reply data. One checks an identity record for four fields with non-empty
 * values; the other stores the contract number from a card application reply on the current user
 * and reports success.
 */
package com.dorsaza.openaccount.api;

import android.os.Handler;
import android.os.Message;

import com.dorsaza.openaccount.Base.AppManager;
import com.dorsaza.openaccount.Ids;
import com.dorsaza.openaccount.StringIds;
import com.dorsaza.openaccount.UI.ProgressDialog;
import com.dorsaza.openaccount.config.Constants;

import org.json.JSONObject;

public class ResponseHandler {

    /**
     * Returns an empty string when all four fields are present and non-empty, the incompleteIdInfo
     * text when any is missing or empty, and null if an exception occurs.
     */
    public static String checkRequiredFields(JSONObject json) {
        String errorMsg = "";
        try {
            boolean hasAllFields = json.has(Constants.cstNmNKey)
                    && json.has(Constants.famAdrKeyAlt)
                    && json.has(Constants.identCardNoKey)
                    && json.has(Constants.genderKeyAlt);

            // && short-circuits, so getString runs only after all four keys are known to exist.
            boolean hasValidValues = hasAllFields
                    && !json.getString(Constants.cstNmNKey).isEmpty()
                    && !json.getString(Constants.famAdrKeyAlt).isEmpty()
                    && !json.getString(Constants.identCardNoKey).isEmpty()
                    && !json.getString(Constants.genderKeyAlt).isEmpty();

            if (!hasValidValues) {
                errorMsg = AppManager.getApplication().getString(
                        StringIds.incompleteIdInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMsg = null;
        }
        return errorMsg;
    }

    /**
     * The contract number is stored before cardApplySuccess is sent with the whole reply as obj,
     * so handler code can read it from the user info.
     */
    public static void handleContractResult(JSONObject json, Handler handler) {
        try {
            AppManager.getInstance().getUserInfo()
                    .setContractId(json.getString(Constants.contractNoKey));
            Message msg = new Message();
            msg.what = Ids.cardApplySuccess;
            msg.obj = json;
            handler.sendMessage(msg);
            ProgressDialog.closeProgress();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
