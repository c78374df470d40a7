/*
 * Empty public class that declares no fields or methods.
 */
package com.chinaums.qmf3g.manager;

public class Placeholder {
}
