/*
 * An empty final class that declares no resource IDs at all.
 */
package com.dorsaza.openaccount;

public final class EmptyResourceIds {
}
