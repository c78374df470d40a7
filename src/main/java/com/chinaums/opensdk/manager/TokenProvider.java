/*
 * Tag subtype that carries a single token string.
 */
package com.chinaums.opensdk.manager;

public interface TokenProvider extends Tag {

	String getToken();
}
