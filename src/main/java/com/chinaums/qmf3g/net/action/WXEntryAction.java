/*
 * Sends code, scope and app id to "user/wechat/tokenlogin" and gets back a WeChatUserInfo. The
 * request extends NormalRequestData rather than NormalRequest and defines no message type.
 */
package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.WeChatUserInfo;
import com.chinaums.qmf3g.net.NormalBaseResponse;
import com.chinaums.qmf3g.net.NormalRequestData;
import com.xm.xmsmk.R;

public class WXEntryAction {

    public static class WXEntryRequest extends NormalRequestData {

        public String scope;

        public String code;

        public String appId;


        @Override
        public String getActionUri() {
            return "user/wechat/tokenlogin";
        }

        /**
         * Returns a new one-element array that holds a string resource id from the app's R class.
         */
        @Override
        public int[] getRequestingMsg() {
            return new int[]{R.string.connect_internet_login};
        }

    }

    public static class WXEntryResponse extends NormalBaseResponse {

        public WeChatUserInfo userInfo;

    }
}
