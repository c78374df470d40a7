/*
 * Tag subtype that carries an ads string and a biz string.
 */
package com.chinaums.opensdk.manager;

public interface AdsBizInfo extends Tag {

	String getAds();

	String getBiz();
}
