/*
 * A request-only definition that sends the new nickname to its own URI constant.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.net.NormalRequestData;
import com.chinaums.qmf3g.net.action.model.ActionCode;

/** 修改昵称 */
public class ModifyNickNameAction {

    public static class ModifyNickNameRequest extends NormalRequestData {

        /**
         * Sent as given, with no length or empty check.
         */
        public String newNickname;

        @Override
        public String getActionUri() {
            return ActionCode.ActionUri.CPUSER_NICKNAME_MODIFY;
        }
    }
}
