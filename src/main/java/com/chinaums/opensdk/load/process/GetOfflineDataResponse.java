/*
 * The JSON payload of a successful offline-data query: the client's box id plus the filtered
 * transaction list that GetOfflineDataProcessor builds.
 */
package com.chinaums.opensdk.load.process;

import java.util.List;

class GetOfflineDataResponse {
    GetOfflineDataProcessor processor;
    private String boxId;
    /**
     * Holds the list the processor built, as given. An empty list means no row matched the
     * requested prefix.
     */
    private List<OfflineDataBean> offlineTransactionData;

    GetOfflineDataResponse(GetOfflineDataProcessor processor) {
        this.processor = processor;
    }

    public String getBoxId() {
        return boxId;
    }

    public List<OfflineDataBean> getOfflineTransactionData() {
        return offlineTransactionData;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public void setOfflineTransactionData(List<OfflineDataBean> offlineTransactionData) {
        this.offlineTransactionData = offlineTransactionData;
    }
}
