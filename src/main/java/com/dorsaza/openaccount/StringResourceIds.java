/*
 * Holds the integer resource IDs of an error message string and a success message string.
 */
package com.dorsaza.openaccount;

public final class StringResourceIds {
    public static final int errorMessageString = 0x7f0e0070;
    public static final int successMessageString = 0x7f0e00f3;
}
