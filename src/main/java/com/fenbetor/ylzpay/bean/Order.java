/*
 * Holds the cashier order response as a Serializable tree so it can be passed in intent extras:
 * Order has a status and a Result, and the Result holds the Charge plus lists of OrderChannel and
 * OrderChargeDetail. parse fills an existing instance from JSON with Gson, which sets the private
 * fields by reflection. None of these classes has setters.
 */
package com.fenbetor.ylzpay.bean;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 收银台订单信息，对应 /cashier/info 的返回：{status, result:{charge, channels, details}}。
 */
public class Order implements Serializable {

	private String status;
	private Result result;

	/**
	 * 用返回的 JSON 填充本对象；无法解析时抛出异常，由调用方处理。
	 */
	public void parse(String json){
		// Gson returns null for null input, in which case both fields are reset to null; malformed
		// JSON throws instead.
		Order order = new Gson().fromJson(json, Order.class);
		// Fields are copied onto this instance rather than replacing it, so references already
		// held elsewhere see the new data.
		status = order == null ? null : order.status;
		result = order == null ? null : order.result;
	}

	public String getStatus() {
		return status;
	}

	public Result getResult() {
		return result;
	}

	public static class Result implements Serializable {
		private Charge charge;
		private List<OrderChannel> channels;
		private List<OrderChargeDetail> details;

		public Charge getCharge() {
			return charge;
		}

		public List<OrderChannel> getChannels() {
			return channels;
		}

		public List<OrderChargeDetail> getDetails() {
			return details;
		}
	}

	public static class Charge implements Serializable {
		private String chargeNo;
		private String chargeStat;
		private String subject;
		/**
		 * A string shown as received, e.g. the screens prefix it with the yen sign.
		 */
		private String totalFee;
		private String merchantName;

		public String getChargeNo() {
			return chargeNo;
		}

		public String getChargeStat() {
			return chargeStat;
		}

		public String getSubject() {
			return subject;
		}

		public String getTotalFee() {
			return totalFee;
		}

		public String getMerchantName() {
			return merchantName;
		}
	}
}
