/*
 * Builds a request path from an action's version and URI: a slash and the version when the version
 * is not blank, then a slash unless the URI already starts with one, then the URI.
 */
package com.chinaums.opensdk.util;

import com.chinaums.opensdk.net.base.ActionSpec;

/**
 * Turns an action's version and URI into the path appended to bcs.open.url, e.g. "/v1/mobile/generic/pay".
 */
public final class ActionCodeResolver {

    private ActionCodeResolver() {
    }

    /**
     * A null spec gives "". As examples, "v1" with "trans/withholding/pay" gives
     * "/v1/trans/withholding/pay", and a blank version with "/x" gives "/x".
     */
    public static String resolve(ActionSpec spec) {
        if (spec == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        String version = spec.getActionVersion();
        if (version != null && version.trim().length() > 0) {
            builder.append("/").append(version);
        }
        String uri = spec.getActionUri();
        if (uri != null && !uri.startsWith("/")) {
            builder.append("/");
        }
        builder.append(uri);
        return builder.toString();
    }
}
