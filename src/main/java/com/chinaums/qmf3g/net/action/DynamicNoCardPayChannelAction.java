package com.chinaums.qmf3g.net.action;

/**
 * Holds no members; it only groups the request and response classes named after it.
 */
public class DynamicNoCardPayChannelAction {}
