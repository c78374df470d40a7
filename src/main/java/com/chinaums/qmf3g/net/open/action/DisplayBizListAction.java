/*
 * Request and response pair for a business list query: the request carries a box id, area code and
 * location and names action path and version "v1", while the response hands its ads and biz
 * strings to callers through the AdsBizInfo accessors.
 */
package com.chinaums.qmf3g.net.open.action;

import com.chinaums.opensdk.manager.AdsBizInfo;
import com.chinaums.opensdk.net.base.NormalActionRequest;
import com.chinaums.opensdk.net.base.NormalBaseResponse;
import com.chinaums.qmf3g.net.action.model.AreaLocation;

/**
 * 类描述：显示业务列表<br>
 */
public class DisplayBizListAction {

    public static class Request extends NormalActionRequest {

        public String boxId;
        public String areaCode;
        public AreaLocation areaLocation;

        @Override
        public String getActionUri() {
            return "bizlist/bizlist/query/byareacontainsnational";
        }

        @Override
        public String getActionVersion() {
            return "v1";
        }
    }

    /**
     * Both accessors return the fields as held, with no parsing, so they are null until the
     * response is filled.
     */
    public static class Response extends NormalBaseResponse implements AdsBizInfo {

        public String ads;
        public String biz;

        @Override
        public String getAds() {
            return ads;
        }

        @Override
        public String getBiz() {
            return biz;
        }
    }
}
