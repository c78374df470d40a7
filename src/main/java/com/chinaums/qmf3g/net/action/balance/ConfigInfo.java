/*
 * Process-wide static settings: host lists, help and protocol URLs, version strings and public
 * keys. Apart from versionCode, every public field here starts unset and other code must assign
 * it. getClientInfo lazily builds one ClientInfo from versionCode and caches it, so changing
 * versionCode after the first successful call has no effect. getKeyPayFront and getKeyPhoneFront
 * scan keyInfo by id, so keyInfo must be assigned before either is called or they return null.
 */
package com.chinaums.qmf3g.net.action.balance;

import com.chinaums.qmf3g.common.cons.ClientInfo;

/**
 * 获取一些配置参数
 */
public class ConfigInfo {
	
	/**
	 * 与后台app端的通讯源代码接口 
	 */
	public static HostInfo[] hostLanberixApp;
	
	/**
	 * 客户修改用户信息或密码的源代码接口
	 */
	public static HostInfo[] hostLanberixUpdate;
	
	/**
	 * 客户注册时源代码接口
	 */
	public static HostInfo[] hostLanberixRegister;
	
	/**
	 * Like the other HostInfo arrays, this is never assigned in this class, so it stays null until
	 * other code sets it.
	 */
	public static HostInfo[] hostLanberixLog;
	
	/**
	 * 客户登录源代码接口
	 */
	public static HostInfo[] hostMarkPlatform;
	
	/**
	 * 客户端 请求版本号
	 */
	public static String versionCode = "ANDROID_T_1.0.0";
	
	/**
	 * 服务器端 返回的版本号
	 */
	public static String versionDisplay;
	
	/**
	 * <pre> 返回服务器端 强制升级下载 更新信息</pre>
	 */
	public static String downLoadTextURL;
	
	/**统计服务地址**/
	public static String cobub_razor_url;
	
	/**什么是CVV?**/
	public static String creditcard_help;
	
	/**什么是卡卡贝**/
	public static String kaka_help;
	
	/**更多帮助**/
	public static String more_help;
	
	
	/**缴费流程**/
	public static String public_service_help;
	
	/**手机充值流程**/
	public static String bill_pay;
	
	/**银行卡绑定流程**/
	public static String card_bind;
	
	
	/**虚拟户开户协议**/
	public static String virtualaccount_protocol;
	
	/**卡支付虚拟户注册**/
	public static String register_protocol;
	
 	/**卡支付支持的银行卡 **/
 	public static String cardpay_support;
 	
 	/**卡支付支持的借记卡 **/
 	public static String cardpay_onlydebit_support;
 	
 	/** 绑定银行卡 服务条款url**/
 	public static String newbindcard_protocol_url;
 	
 	/**
 	 * Volatile so that a thread reading the unlocked check in getClientInfo sees a fully
 	 * constructed object, not a half-built one.
 	 */
 	private static volatile ClientInfo clientInfo;
 	
 	/**
     * 获取ClientInfo
     * 
     * @return
     */
    public static final ClientInfo getClientInfo() {
        // Fast path: once the instance exists, callers return it without taking the lock.
        if (clientInfo == null) {
            // A null or blank versionCode (for example "  ", which trims to "") skips creation and
            // returns null. Nothing is cached, so a later call after versionCode is set can still
            // build the instance.
            if (versionCode != null && !"".equals(versionCode.trim())) {
                synchronized (ConfigInfo.class) {
                    // Second check inside the lock, so two threads that both passed the outer
                    // check create only one ClientInfo.
                    if (clientInfo == null) {
                        clientInfo = new ClientInfo(versionCode);
                    }
                }
            }
        }
        // Can be null, as explained at the versionCode check above.
        return clientInfo;
    }
    
    /**
     * Filled in by other code; while it is null or empty, both key getters return null.
     */
    public static KeyInfo[] keyInfo;    
    
    public static final String NAME_KEY_PAYFRONT = "payfront";
    /**
     * 获取支付前置key
     * 
     * @return
     */
    public static final KeyInfo getKeyPayFront() {
        return getPublicKey(NAME_KEY_PAYFRONT);
    }
    
    /**
     * 手机前置公钥
     */
    public static final String NAME_KEY_PHONEFRONT = "phonefront";
    
    /**
     * 查询手机前置公钥
     * 
     * @return
     */
    public static final KeyInfo getKeyPhoneFront() {
        return getPublicKey(NAME_KEY_PHONEFRONT);
    }
    
    /**
     * 获取公钥
     * 
     * @param id
     *            公钥ID
     * @return
     */
    private static final KeyInfo getPublicKey(String id) {
        if (keyInfo != null && keyInfo.length > 0) {
            for (int i = 0; i < keyInfo.length; i++) {
                KeyInfo key = keyInfo[i];
                // A null array element, or an element whose id is null, throws
                // NullPointerException here.
                if (key.id.equals(id)) {
                    // The first match wins, so a later entry with the same id is never returned.
                    return key;
                }
            }
        }
        // Reached when keyInfo is unset, empty or has no entry with this id.
        return null;
    }
    
}
