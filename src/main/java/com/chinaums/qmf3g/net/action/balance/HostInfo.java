package com.chinaums.qmf3g.net.action.balance;

/**
 * 通讯源代码的地址和端口 信息
 */
public class HostInfo {
	
	/**
	 * 服务器地址
	 */
	public String host;
	
	/**
	 * 连接端口
	 */
	public int port;
}
