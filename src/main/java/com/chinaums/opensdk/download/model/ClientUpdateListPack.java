/*
 * Holds the update ranges of the client update file, one per client type. Each range has a max and
 * a min ClientUpdate carrying a version, a description and a download address. getRange picks a
 * range in two passes: first an exact clientType match, then a range whose clientType is null as a
 * fallback, and null when neither exists. The setter replaces a null list with an empty one.
 */
package com.chinaums.opensdk.download.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The client update file: for each client type the newest version (max) and the oldest version
 * still allowed (min).
 */
public class ClientUpdateListPack extends AbsPack {

    private List<ClientUpdateRange> ranges = new ArrayList<ClientUpdateRange>();

    public List<ClientUpdateRange> getRanges() {
        return ranges;
    }

    public void setRanges(List<ClientUpdateRange> ranges) {
        this.ranges = ranges == null ? new ArrayList<ClientUpdateRange>() : ranges;
    }

    @Override
    public String getResourceType() {
        return "clientUpdate";
    }

    /**
     * The range of the given client type, or the only range when the file names no type.
     */
    public ClientUpdateRange getRange(String clientType) {
        // Example: for ranges [{clientType null}, {clientType "ANDROID_PHONE"}], the argument
        // "ANDROID_PHONE" returns the second range and "ANDROID_PAD" falls through to the first. A
        // null argument skips this first pass entirely.
        for (ClientUpdateRange range : ranges) {
            if (clientType != null && clientType.equals(range.getClientType())) {
                return range;
            }
        }
        for (ClientUpdateRange range : ranges) {
            // When several ranges have no type, the first one in list order is returned.
            if (range.getClientType() == null) {
                return range;
            }
        }
        return null;
    }

    public static class ClientUpdateRange implements java.io.Serializable {
        private String clientType;
        private ClientUpdate max;
        private ClientUpdate min;

        public String getClientType() {
            return clientType;
        }

        public void setClientType(String clientType) {
            this.clientType = clientType;
        }

        public ClientUpdate getMax() {
            return max;
        }

        public void setMax(ClientUpdate max) {
            this.max = max;
        }

        public ClientUpdate getMin() {
            return min;
        }

        public void setMin(ClientUpdate min) {
            this.min = min;
        }
    }

    public static class ClientUpdate implements java.io.Serializable {
        private String clientVersion;
        private String description;
        private String downloadUrl;

        public String getClientVersion() {
            return clientVersion;
        }

        public void setClientVersion(String clientVersion) {
            this.clientVersion = clientVersion;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }
    }
}
