/*
 * Supplies the display name that the pinyin adapter converts, sorts and filters on.
 */
package com.chinaums.qmf3g.h;

/**
 * 接口类
 */
public interface NamedItem {
	String getName();
}
