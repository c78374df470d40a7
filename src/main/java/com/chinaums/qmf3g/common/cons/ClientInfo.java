/*
 * Splits an underscore-joined client string into platform type, release state and version by
 * position. Any part not present stays null, and all three stay null for null or blank input.
 */
package com.chinaums.qmf3g.common.cons;

import java.io.Serializable;

public class ClientInfo implements Serializable {
    private static final long serialVersionUID = 8420047819405693127L;

    private String clientType; // 平台类型

    private String clientReleaseState; // 发布状态

    private String clientVersion; // 版本号

    public ClientInfo(String clientText) {
        if (clientText == null || "".equals(clientText.trim())) {
            return;
        }

        String[] dateArray = clientText.split("_");

        // The count is capped at 3 and the cases fall through, so "a_b_c_d" sets version c, state
        // b and type a, and ignores d.
        switch (dateArray.length < 3 ? dateArray.length : 3) {
            case 3:
                this.clientVersion = dateArray[2];
            case 2:
                this.clientReleaseState = dateArray[1];
            case 1:
                this.clientType = dateArray[0];
            default:
                break;
        }
    }

    public String getClientReleaseState() {
        return clientReleaseState;
    }

    public String getClientType() {
        return clientType;
    }

    public String getClientVersion() {
        return clientVersion;
    }

}
