/*
 * Empty subtype of Tag that adds no methods and serves only as a narrower type.
 */
package com.chinaums.opensdk.manager;

public interface ExtraMarker extends Tag {

}
