/*
 * Declares no members; only its type can tell instances apart.
 */
package com.chinaums.qmf3g.model;

public class event {
}
