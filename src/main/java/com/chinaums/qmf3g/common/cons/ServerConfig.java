/*
 * Holds shared static byte arrays and strings used as configuration. The byte values come from
 * KeyDecoder or ByteDecoder, and several are chosen by comparing QmfCommonUtils.environment with
 * the production environment constant. All of these initializers run once, when the class is first
 * loaded, so the environment must already be set by then; changing it later does not recompute any
 * field here.
 */
package com.chinaums.qmf3g.common.cons;

import com.chinaums.common.util.ByteDecoder;
import com.chinaums.opensdk.cons.OpenConst;
import com.chinaums.qmf3g.util.codec.KeyDecoder;

public class ServerConfig {

	/**
	 * Declared final, unlike most fields here, so it cannot be reassigned.
	 */
	public static final byte[] emptyBytes = new byte[] {};

	public static String emptyText = "";

	public static byte[] emptyCipher = KeyDecoder.decode("");

	static String emptyLabel = "";

	public static byte[] emptyKey = KeyDecoder.decode("");

	static String emptyTag = "";

	// Values below are picked by the configured environment
	public static byte[] prodKey = (QmfCommonUtils.environment.equals(OpenConst.Environment.PROD)) ? KeyDecoder
			.decode("") : KeyDecoder.decode("");

	/**
	 * Chosen through ByteDecoder rather than KeyDecoder, with the same environment test as
	 * prodKey.
	 */
	public static byte[] prodSecret = (QmfCommonUtils.environment.equals(OpenConst.Environment.PROD)) ? ByteDecoder
			.decode("") : ByteDecoder.decode("");

	public static byte[] sharedKey = ByteDecoder.decode("");
	public static byte[] localKey = KeyDecoder.decode("");

	public static String apiHost = "";

	public static String apiPath = "";

	public static String appId = "";

	public static String appKey = "";

	public static String appSecret = "";

	/**
	 * Final, so the array reference is fixed after class loading.
	 */
	public static final byte[] defaultIv = ByteDecoder.decode("");

	public static byte[] prodIv = (QmfCommonUtils.environment.equals(OpenConst.Environment.PROD)) ? ByteDecoder
			.decode("") : ByteDecoder.decode("");
}
