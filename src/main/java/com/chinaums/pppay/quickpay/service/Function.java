/*
 * Holds four strings (function, callback, url, bizCode) and lets them travel between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order. CREATOR reads them
 * back in that same order through the setters, so a round trip rebuilds the same four values.
 */
package com.chinaums.pppay.quickpay.service;

import android.os.Parcel;
import android.os.Parcelable;

public class Function implements Parcelable {

	private static final String TAG = Function.class.getSimpleName();
	
	private String function = null;
	
	private String callback = null;

	private String url;
	
	private String bizCode = null;

	public String getBizCode() {
		return bizCode;
	}

	public String getCallback() {
		return callback;
	}

	public String getFunction() {
		return function;
	}

	
	public String getUrl() {
		return url;
	}

	
	public void setBizCode(String bizCode) {
		this.bizCode = bizCode;
	}

	
	public void setCallback(String callback) {
		this.callback = callback;
	}

	
	public void setFunction(String function) {
		this.function = function;
	}

	
	public void setUrl(String url) {
		this.url = url;
	}


	@Override
	public int describeContents() {
		return 0;
	}


	/**
	 * The write order here must match the read order in createFromParcel; swapping two lines would
	 * put values into the wrong fields without any error.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(function);
		dest.writeString(callback);
		dest.writeString(url);
		dest.writeString(bizCode);
	}
	
	public static final Creator<Function> CREATOR = new Creator<Function>() {
		
		@Override
		public Function[] newArray(int size) {
			return new Function[size];
		}
		
		@Override
		public Function createFromParcel(Parcel source) {
			Function function = new Function();
			function.setFunction(source.readString());
			function.setCallback(source.readString());
			function.setUrl(source.readString());
			function.setBizCode(source.readString());
			return function;
		}
	}; 
}
