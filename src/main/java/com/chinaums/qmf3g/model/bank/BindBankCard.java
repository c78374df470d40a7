/*
 * Holds one bound bank card as the app shows it: identity fields, UI selection and order, credit
 * card bill and reminder data, and limit details. deepCopy clones a card by writing it to an
 * in-memory Java serialization stream and reading it back, so the copy gets its own limit map
 * rather than sharing it.
 */
package com.chinaums.qmf3g.model.bank;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;

/**
 * 实现Serializable以便通过序列化做深拷贝
 */
public class BindBankCard implements Serializable {
    private static final long serialVersionUID = 1L;

    public String bankCode;         //银行代号
    public String bankName;         //银行名称
    public String cardPhone;        //手机号
    public String bankCardNo;       //银行卡号
    public String debitCreditFlag;  //信用卡/借记卡
    public String useType;          //卡的用途

    public int select = 0;          //UI层标志位，标志是否选中
    public int order;

    public String remindDay; //是否开启还款提醒：1-开启，0-未开启
    public String dueDate;  //最后还款日
    //信用卡专属--开始
    public String invoiceAmount;//账单金额
    public String payAmt;//已还金额
    public String discountAmt;//优惠金额
    public String settleDate;//账单日期
    //信用卡专属--结束
    public int marginDay; //距离最后还款日的天数
    /**
     * Keys and values are Strings and HashMap is Serializable, so deepCopy can copy this map.
     */
    public HashMap<String, String> limitDetail; //卡限额信息

    public String boundSource;

    public String isDueDateNotice;//0,开；1,关
    public String isSettleDateNotice;//0,开；1,关

    /**
     * 深度拷贝
     */
    public static BindBankCard deepCopy(BindBankCard card) {
        BindBankCard newCard = null;

        // A null card writes a null reference, so the read returns null too; IOException or
        // ClassNotFoundException is printed and also gives null.
        try {
            //将对象写到流里
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            ObjectOutputStream oo = new ObjectOutputStream(bo);
            oo.writeObject(card);
            //从流里读出来
            ByteArrayInputStream bi = new ByteArrayInputStream(bo.toByteArray());
            ObjectInputStream oi = new ObjectInputStream(bi);
            newCard = (BindBankCard) oi.readObject();
            return newCard;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return null;
    }
}
