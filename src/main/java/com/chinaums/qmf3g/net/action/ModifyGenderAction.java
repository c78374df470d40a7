/*
 * A request-only definition that sends the new gender to its own URI constant.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequestData;
import com.chinaums.qmf3g.net.action.model.ActionCode;

/** 修改性别 */
public class ModifyGenderAction {

    public static class ModifyGenderRequest extends NormalRequestData {

        /**
         * Sent as given; no value set is checked here.
         */
        public String newGender;

        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.CPUSER_GENDER_MODIFY;
        }
    }
}
