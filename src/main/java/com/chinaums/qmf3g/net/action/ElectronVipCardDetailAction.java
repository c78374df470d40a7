package com.chinaums.qmf3g.net.action;

/**
 * Groups the bank-card, card and VIP-card detail requests and responses.
 */
public class ElectronVipCardDetailAction {}
