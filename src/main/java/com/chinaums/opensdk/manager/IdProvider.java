/*
 * Tag subtype that carries a single string key.
 */
package com.chinaums.opensdk.manager;

public interface IdProvider extends Tag {

	String getKey();
}
