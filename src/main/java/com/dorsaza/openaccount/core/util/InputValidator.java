/*
 * Validates a bank card number, an ID number and a phone number by length only. Each returns an
 * empty string when valid, or else the matching localized error message from StringIds.
 */
package com.dorsaza.openaccount.core.util;

import android.app.Activity;

import com.dorsaza.openaccount.StringIds;

/**
 * 输入合法性校验工具类
 */
public class InputValidator {
	
	//校验银行卡号合法性
	public static String checkAcctNo(Activity mActivity, String acctNo){
		String errMsg="";
		if(acctNo.length()==0||acctNo==null){
			errMsg=mActivity.getResources().getString(StringIds.app_msg10);
			return errMsg;
		}
		
		// Accepted lengths run from 16 to 19 inclusive; 15 or 20 characters fail with app_msg9.
		if(acctNo.length()<16||acctNo.length()>19){
			errMsg=mActivity.getResources().getString(StringIds.app_msg9);
			return errMsg;
		}
		return errMsg;
	}
	//校验身份证合法性
	public static String checkCertId(Activity mActivity, String certId){
		String errMsg="";
		if(certId.length()==0||certId==null){
			errMsg=mActivity.getResources().getString(StringIds.app_msg12);
			return errMsg;
		}
		// Only lengths of exactly 15 or 18 pass.
		if(certId.length()!=15&&certId.length()!=18){
			errMsg=mActivity.getResources().getString(StringIds.app_msg11);
			return errMsg;
		}
		return errMsg;
		
	}

	/** 手机号码校验 */
	public static String checkPhone(Activity mActivity, String phone) {
		String errMsg="";
		if(phone.length()==0||phone==null){
			errMsg=mActivity.getResources().getString(StringIds.app_msg15);
			return errMsg;
		}
		// Exactly 11 characters pass, and the content is not checked, so 11 letters would also
		// pass.
		if(phone.length()!=11){
			errMsg=mActivity.getResources().getString(StringIds.app_msg16);
			return errMsg;
		}
		return errMsg;

	}

}
