/*
 * Checks the trailing check characters of digit strings, and formats phone numbers and distances
 * for display. verifyCheckCode compares the last two characters of a number with either a plain
 * digit sum or a weighted mod-97 value. verifyCheckDigit compares the last digit with an
 * alternating-weight mod-10 value.
 */
package com.chinaums.qmf3g.util;

import android.content.res.Resources;

import com.xm.xmsmk.R;

public class FormatValidator {
	
	
   
	/**
	 * 校验码验证，校验后两位：<br>
	 * 长度为30时，前28位数字之和取两位（不足两位补0，三位取后两位）作为校验码；<br>
	 * 长度为34时，前32位数字分别乘以权重因子后求和，采用模97-10方式（98 - 和%97）得到校验码。
	 * 
	 * @param resources
	 * @param messageArray
	 * @param carInfoNum
	 * @param length
	 * 
	 * @return
	 */
	public static boolean verifyCheckCode(Resources resources,char[] messageArray,String carInfoNum,int length) {
		int result=0;
		boolean verifyResult = false;
		if(length == 30){
			for(int i = 0;i<length-2;i++){
				// Each character is parsed as a single digit, so a non-digit in the first 28
				// positions throws NumberFormatException.
				int k = Integer.valueOf((String.valueOf(messageArray[i]))).intValue();
				result+=k;
			}
			String resValue = String.valueOf(result);
			int resValueLen = resValue.length();
			// A sum of 7 becomes "07" and a sum of 123 becomes "23"; two-digit sums are compared
			// unchanged.
			if(resValueLen==1){
				resValue = "0"+resValue;
			}else if(resValueLen==3){
				resValue = resValue.substring(resValueLen-2, resValueLen);
			}
			// The digits come from messageArray but the expected code comes from carInfoNum, so
			// both are expected to hold the same number.
			String checkValue = carInfoNum.substring(length-2, length);
			if(resValue.equals(checkValue)){
				verifyResult = true;
			}
		}else if(length == 34){
			//获取权重因子组
			String[] weightFactors = resources.getStringArray(R.array.chinaums_verify_weighting_factors);
			for(int i = 0; i < 32; ++i) {
				int k = Integer.valueOf((String.valueOf(messageArray[i]))).intValue();
				int j = Integer.valueOf(weightFactors[i]).intValue();
				result += k*j;
			}
			// result%97 lies in 0..96, so the code is 2..98. A weighted sum of 100 gives 98 - 3 =
			// 95, and a sum of 96 gives 2, which is padded to "02".
			result = 98 - result%97;
			String resValue = null;
			if(result > 9) {
				resValue = String.valueOf(result);
			}
			else {
				resValue = "0" + String.valueOf(result);
			}
			String checkValue = carInfoNum.substring(length-2, length);
			if(resValue.equals(checkValue)){
				verifyResult = true;
			}
		}
		
		return verifyResult;
	}

	public static boolean verifyCheckDigit(char[] messageArray,int count) {
		boolean isValid=false;

		int oddSum=0,evenSum=0;
		int checkDigit=0;
		// i is a 1-based position over the first count-1 digits, so odd positions are indexes 0,
		// 2, 4 and so on; the last digit is left out as the check digit.
		for(int i=1; i<count; ++i){
			if(i%2==0){//偶数位
				evenSum +=  Integer.valueOf((String.valueOf(messageArray[i-1]))).intValue();
			}else{
				oddSum += Integer.valueOf((String.valueOf(messageArray[i-1]))).intValue();
			}
		}
		// With 24 digits the odd positions weigh 3, and with 25 the even ones do; any other count
		// leaves checkDigit at 0. A weighted total of 47 gives 10 - 7 = 3, and a total ending in 0
		// gives 10, which is stored as 0.
		if( count==24 ){//奇数多
			checkDigit=10-(evenSum + oddSum*3)%10;
		}else if( count==25 ) {
			checkDigit = 10 - (evenSum*3 + oddSum)%10;
		}
		if( checkDigit==10 ){
			checkDigit=0;
		}

		if( String.valueOf(checkDigit).equals( String.valueOf( messageArray[count-1]))){
			isValid=true;
		}

		return isValid;

	}
	
	public static String formatPhoneNumber(String number) {
		String formattedNumber = number;
		// Only 11-character numbers are split 3-4-4, so "12345678901" becomes "123 4567 8901";
		// other lengths pass through unchanged.
		if (number.length() == 11) {
			formattedNumber = number.substring(0, 3) + " " + number.substring(3, 7) + " " + number.substring(7, number.length());
		}
		return formattedNumber;
	}
	
	public static String formatDistance(float distance) {
		String formattedDistance = "";
		// 1500 gives "1.5 km", 250.4 gives "250 m", and exactly 0 shows the unknown label.
		if (distance >= 1000) {
			formattedDistance = formatFixed(1, distance / 1000) + " km";
		} else if (distance == 0) {
			formattedDistance = "未知";
		} else {
			formattedDistance = formatFixed(0, distance) + " m";
		}
		return formattedDistance;
	}
	
	public static String formatFixed(int decimals, float value) {
	    // Uses the default locale, so on some devices the decimal separator can be a comma.
	    return String.format("%."+decimals+"f", value);
	}
}
