package com.chinaums.qmf3g.net.action;

import com.chinaums.qmf3g.model.bank.BindBankCard;
import com.chinaums.qmf3g.net.NormalBaseResponse;

import java.util.ArrayList;

/**
 * Bound cards come in two lists, va and local; either is null when missing from the reply.
 */
public class ElectronVipCardDetailAction$BankCardRelatedResponse extends NormalBaseResponse {
    public String memo;
    public ArrayList<BindBankCard> vaBindCardDetail;
    public ArrayList<BindBankCard> localBindCardDetail;
}
