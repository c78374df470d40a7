/*
 * Five static methods, one per response class, share no state: each call builds its own Gson, so
 * calls can run in any order or on any thread. The empty check goes through Android's
 * TextUtils.isEmpty, which treats null and zero-length text alike, while whitespace-only text
 * passes it and is handed to Gson. Because the catch takes Exception, any runtime failure inside
 * Gson, such as a JsonSyntaxException, ends as a null return, but an Error still propagates.
 */
package com.fenbetor.ylzpayment.sdk.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenbetor.ylzpayment.sdk.bean.account.Account;
import com.fenbetor.ylzpayment.sdk.bean.account.OpenSms;
import com.fenbetor.ylzpayment.sdk.bean.account.Sbcard;
import com.fenbetor.ylzpayment.sdk.bean.bank.BankResult;
import com.fenbetor.ylzpayment.sdk.bean.bank.BankTypeResult;

/**
 * Parses JSON responses into beans; returns null on empty input or parse failure.
 */
public class JsonBeanParser {

    public static OpenSms parseOpenSms(String content) {
        // Starting at null is what makes both the skipped parse and the catch path return null, so
        // callers cannot tell empty input from malformed input.
        OpenSms openSms = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                openSms = gson.fromJson(content, OpenSms.class);
            }
        } catch (Exception e) {
            // The stack trace is the only trace of a failed parse, since the method then returns
            // the still-null result as if nothing was there.
            e.printStackTrace();
        }
        return openSms;
    }

    public static Account parseAccount(String content) {
        Account account = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                account = gson.fromJson(content, Account.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return account;
    }


    public static Sbcard parseSbcard(String content) {
        Sbcard sbcard = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                sbcard = gson.fromJson(content, Sbcard.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sbcard;
    }

    public static BankResult parseBankResult(String content) {
        BankResult bankResult = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                // Gson reads the error code under either key spelling through BankResult's
                // SerializedName, and fills the nested BankEntity and its BankItem list by field
                // name.
                bankResult = gson.fromJson(content, BankResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bankResult;
    }

    public static BankTypeResult parseBankTypeResult(String content) {
        BankTypeResult bankTypeResult = null;
        try {
            if (!TextUtils.isEmpty(content)) {
                Gson gson = new Gson();
                bankTypeResult = gson.fromJson(content, BankTypeResult.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bankTypeResult;
    }

}
