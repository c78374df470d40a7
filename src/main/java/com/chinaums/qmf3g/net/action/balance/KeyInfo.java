package com.chinaums.qmf3g.net.action.balance;

/**
 * 公钥信息
 */
public class KeyInfo {
	
	/**
	 * 公钥唯一标示
	 */
	public String id;
	
	/**
	 * 公钥公钥模数
	 */
	public String keyN;
	
	/**
	 * 公钥公钥指数
	 */
	public String keyE;
}
