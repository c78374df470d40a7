/*
 * One offline transaction as returned to the web caller. GetOfflineDataProcessor fills it from a
 * device row that passed the identifier prefix filter, and every value is copied as a string
 * without parsing.
 */
package com.chinaums.opensdk.load.process;

class OfflineDataBean {
    GetOfflineDataProcessor processor;

    OfflineDataBean( GetOfflineDataProcessor processor) {
        this.processor = processor;
    }

    /**
     * cardNumber holds the row's "PAN" value. The other fields hold the values of the row keys
     * that share their names, and any key missing from the row leaves its field null.
     */
    private String cardNumber;
    private String identifier;
    private String orderId;
    /**
     * The amount and time stay in the device's string format, so callers must parse them if they
     * need numbers or dates.
     */
    private String transactionAmount;
    private String transactionId;
    private String transactionTime;

    public String getCardNumber() {
        return cardNumber;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTransactionAmount() {
        return transactionAmount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public String getTransactionTime() {
        return transactionTime;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setTransactionAmount(String transactionAmount) {
        this.transactionAmount = transactionAmount;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionTime(String transactionTime) {
        this.transactionTime = transactionTime;
    }
}
