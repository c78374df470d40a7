/*
 * Rebuilds TransactionInfo objects from a Parcel for TransactionInfo.CREATOR. It implements the
 * raw Parcelable.Creator, so the interface methods return Object and delegate to the typed
 * readFromParcel and createArray.
 */
package com.chinaums.qmf3g.activity.functions.mpos.model;

import android.os.Parcel;
import android.os.Parcelable;

final class TransactionInfoCreator implements Parcelable.Creator {
    public TransactionInfo readFromParcel(Parcel source) {
        TransactionInfo info = new TransactionInfo();
        // Reads must follow TransactionInfo.writeToParcel exactly; one read out of place shifts
        // every later field onto the wrong value.
        info.mode = source.readInt();
        info.transactionId = source.readString();
        info.orderId = source.readString();
        info.retryCount = source.readInt();
        info.status = source.readInt();
        info.title = source.readString();
        info.cardHolder = source.readString();
        info.cardType = source.readString();
        // Boolean.valueOf ignores case and gives false for null or any text other than "true".
        info.isCredit = Boolean.valueOf(source.readString());
        info.isDebit = Boolean.valueOf(source.readString());
        info.needSms = Boolean.valueOf(source.readString());
        info.needPin = Boolean.valueOf(source.readString());
        info.isSaved = Boolean.valueOf(source.readString());
        info.isFinished = Boolean.valueOf(source.readString());
        // The class loader of the creator's own class is handed to Parcel so it can build the
        // nested PayResponse.
        info.payResponse = source.readParcelable(TransactionInfo.CREATOR.getClass().getClassLoader());
        info.sessionId = source.readString();
        info.mobile = source.readString();
        info.amount = source.readString();
        info.merchantId = source.readString();
        info.merOrderId = source.readString();
        info.channel = source.readString();
        info.payMethod = source.readString();
        info.cardNo = source.readString();
        info.msgType = source.readString();
        info.isEnabled = Boolean.valueOf(source.readString());
        info.callbackInfo = source.readString();
        info.resultData = source.readString();
        info.extra = source.readString();

        return info;
    }

    public TransactionInfo[] createArray(int size) {
        return new TransactionInfo[size];
    }


    @Override
    public Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }
}
