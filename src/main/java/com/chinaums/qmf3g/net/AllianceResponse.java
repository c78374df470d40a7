/*
 * Carries an alliance reply whose payload arrives as a JSON string in response; getSubstance
 * parses it into the caller's NormalAllianceResponse subtype.
 */
package com.chinaums.qmf3g.net;

public class AllianceResponse extends NormalBaseResponse {

    public String response;

    @Override
    public String getJsonString() {
        return response;
    }

    public NormalAllianceResponse getSubstance(Class<? extends NormalAllianceResponse> clazz) {
        return fromJsonString(response, clazz);
    }
}
