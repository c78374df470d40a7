package com.chinaums.opensdk.manager;

/**
 * 标记接口
 */
public interface Tag {
}
