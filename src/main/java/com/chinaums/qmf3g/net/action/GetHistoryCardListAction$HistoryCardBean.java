package com.chinaums.qmf3g.net.action;

import java.io.Serializable;

/**
 * Serializable because HistoryBean holds it; a non-serializable field here breaks both.
 */
public class GetHistoryCardListAction$HistoryCardBean implements Serializable {
    public String cardNumber;
    public String obligateMobile;
    public String bankName;
    public String cardType;
}
