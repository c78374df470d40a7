package com.chinaums.qmf3g.net.action;

/**
 * index is text, so "10" sorts before "2" unless it is parsed first.
 */
public class GetOrderDetailAction$ResultSetBean {
    public String key;
    public String value;
    public String name;
    public String index;
}
