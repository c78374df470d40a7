/*
 * Holds four region names in private fields reachable only through protected final getters and
 * setters. Only subclasses and classes in this package can read or write them, and subclasses
 * cannot override the accessors.
 */
package com.chinaums.qmf3g.net.action.model;

/**
 * 区域定位信息实体类
 * 
 */
public class AreaLocation {
	/**
	 * 省：省级行政区名称
	 */
	private String province;
	/**
	 * 市：地级行政区名称
	 */
	private String city;
	/**
	 * 县：县级行政区名称
	 */
	private String district;
	/**
	 * 区域：区域编码。
	 */
	private String country;

	protected final String getCity() {
		return city;
	}

	protected final String getCountry() {
		return country;
	}

	protected final String getDistrict() {
		return district;
	}

	protected final String getProvince() {
		return province;
	}

	protected final void setCity(String city) {
		this.city = city;
	}

	/**
	 * The field named country holds the region code described in its comment, not a country name.
	 */
	protected final void setCountry(String country) {
		this.country = country;
	}

	protected final void setDistrict(String district) {
		this.district = district;
	}

	protected final void setProvince(String province) {
		this.province = province;
	}

}
