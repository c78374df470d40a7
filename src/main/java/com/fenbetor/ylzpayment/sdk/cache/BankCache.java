/*
 * Keeps a bank result and a bank type list in public static fields, shared across the process and
 * null until code assigns them.
 */
package com.fenbetor.ylzpayment.sdk.cache;

import com.fenbetor.ylzpayment.sdk.bean.bank.BankItem;
import com.fenbetor.ylzpayment.sdk.bean.bank.BankResult;

import java.util.List;

/**
 * 从服务器拉取的银行列表，进程内缓存。
 */
public class BankCache {
	public static BankResult bankResult;
	public static List<BankItem> bankTypes;
}
