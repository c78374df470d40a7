/*
 * Parcelable data holder for one payment card or medium. writeToParcel writes all fourteen string
 * fields in one fixed order, and CREATOR reads them back in that same order. A new field must
 * therefore be added at the same position in both. The getters and setters only read and write the
 * public fields.
 */
package com.chinaums.qmf3g.activity.functions.secondpay.model;

import android.os.Parcel;
import android.os.Parcelable;

public class SeedItemInfo implements Parcelable {

	public String bankCardNo;
	
	public String bankCode;
	
	public String bankName;
	
	public String cardType;
	
	public String expDate;
	
	public String mediaId;
	
	public String obfuscatedId;

	public String paymentMedium;
	
	public String seed;
	
	
	/**
	 * These five fields start as empty strings, unlike the nine fields above, which start null.
	 */
	public String payChannel = "";

	public String requiredFactor = "";

	public String display = "";

	public String acctBalance = "";

	public String indexNum = "";


	/**
	 * Rebuilds an instance from a Parcel; Android requires a public static field named CREATOR on
	 * Parcelable classes.
	 */
	public static final Parcelable.Creator<SeedItemInfo> CREATOR = new Creator<SeedItemInfo>() {
		@Override
		public SeedItemInfo createFromParcel(Parcel in) {
			// Each readString must match the write order in writeToParcel; bankName comes before
			// bankCode in both, unlike the order the fields are declared in. Swapping two reads
			// would silently put one field's text into another.
			SeedItemInfo seedItemInfo = new SeedItemInfo();
			seedItemInfo.bankCardNo = in.readString();
			seedItemInfo.bankName = in.readString();
			seedItemInfo.bankCode = in.readString();
			seedItemInfo.cardType = in.readString();
			seedItemInfo.expDate = in.readString();
			seedItemInfo.mediaId = in.readString();
			seedItemInfo.obfuscatedId = in.readString();
			seedItemInfo.paymentMedium = in.readString();
			seedItemInfo.seed = in.readString();
			// Values read here replace the empty-string defaults, so a null written for payChannel
			// or the later fields comes back as null.
			seedItemInfo.payChannel = in.readString();
			seedItemInfo.requiredFactor = in.readString();
			seedItemInfo.display = in.readString();
			seedItemInfo.acctBalance = in.readString();
			seedItemInfo.indexNum = in.readString();
			return seedItemInfo;
		}

		@Override
		public SeedItemInfo[] newArray(int size) {
			return new SeedItemInfo[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	public String getAcctBalance() {
		return acctBalance;
	}

	public String getBankCardNo() {
		return bankCardNo;
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardType() {
		return cardType;
	}

	public String getDisplay() {
		return display;
	}

	public String getExpDate() {
		return expDate;
	}

	public String getIndexNum() {
		return indexNum;
	}

	public String getMediaId() {
		return mediaId;
	}

	public String getObfuscatedId() {
		return obfuscatedId;
	}

	public String getPayChannel() {
		return payChannel;
	}

	public String getPaymentMedium() {
		return paymentMedium;
	}

	public String getRequiredFactor() {
		return requiredFactor;
	}

	public String getSeed() {
		return seed;
	}

	public void setAcctBalance(String acctBalance) {
		this.acctBalance = acctBalance;
	}

	public void setBankCardNo(String bankCardNo) {
		this.bankCardNo = bankCardNo;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCardType(String cardType) {
		this.cardType = cardType;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public void setExpDate(String expDate) {
		this.expDate = expDate;
	}

	public void setIndexNum(String indexNum) {
		this.indexNum = indexNum;
	}

	public void setMediaId(String mediaId) {
		this.mediaId = mediaId;
	}

	public void setObfuscatedId(String obfuscatedId) {
		this.obfuscatedId = obfuscatedId;
	}

	public void setPayChannel(String payChannel) {
		this.payChannel = payChannel;
	}

	public void setPaymentMedium(String paymentMedium) {
		this.paymentMedium = paymentMedium;
	}

	public void setRequiredFactor(String requiredFactor) {
		this.requiredFactor = requiredFactor;
	}

	public void setSeed(String seed) {
		this.seed = seed;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This order defines the parcel layout and must stay identical to the reads in
		// createFromParcel; the flags argument is not used.
		dest.writeString(bankCardNo);
		dest.writeString(bankName);
		dest.writeString(bankCode);
		dest.writeString(cardType);
		dest.writeString(expDate);
		dest.writeString(mediaId);
		dest.writeString(obfuscatedId);
		dest.writeString(paymentMedium);
		dest.writeString(seed);
		dest.writeString(payChannel);
		dest.writeString(requiredFactor);
		dest.writeString(display);
		dest.writeString(acctBalance);
		dest.writeString(indexNum);
	}
}
