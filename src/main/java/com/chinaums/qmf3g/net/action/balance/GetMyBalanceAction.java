/*
 * Request and response holders for the virtual-account balance query. The request copies the user
 * and account ids from UserSession.qmfUser when it is built. It posts to the same path as the
 * bound-card list, with its own message type.
 */
package com.chinaums.qmf3g.net.action.balance;

import com.chinaums.qmf3g.manager.UserSession;
import com.chinaums.qmf3g.net.NormalAllianceResponse;
import com.chinaums.qmf3g.net.NormalRequest;

public class GetMyBalanceAction {
    
    //    虚拟账户查询
    public static class GetBalanceRequest extends NormalRequest {
        public String userCode;
        public String acctCode;
        public String acctType;
        public String accountPIN;
        public String PINFlag;
        
        public GetBalanceRequest() {
            // If no user is logged in, both ids become empty strings instead of null. A session
            // created later is not picked up by a request already built.
            userCode = UserSession.qmfUser == null ? "" : UserSession.qmfUser.usrsysid;
            acctCode = UserSession.qmfUser == null ? "" : UserSession.qmfUser.accountNo;
            acctType = "101";
            accountPIN = "";
            PINFlag = "0";
        }
        
        @Override
        public String getActionUri() {
            return "mobile/generic/va";
        }
        
        @Override
        public String getMsgType() {
            // Literal code; no constant in ActionCode.MsgType has this value.
            return "11000381";
        }
        
    }
    
    public static class GetBalanceResponse extends NormalAllianceResponse {
        public String srcReqDate;
        
        public String memo;
        public String transReqId;
        public String transDate;
        /**
         * All balance figures arrive as strings; any parsing to numbers is left to the caller.
         */
        public String acctUnTransferBal;
        public String transTime;
        public String srcReqTime;
        public String transSettleDate;
        public String srcReqSettleDate;
        public String acctFdrawBal;
        public String srcReqId;
        public String acctFrzBalance;
        public String transCode;
        public String acctBalance;
        
    }
}
