/*
 * Derives resource-history key parts from the live session. Partner id and app secret are both the
 * user code built by OpenSdkDelegate, and merchant and terminal id are both the current city code.
 * The keys therefore change when either the user or the city changes.
 */
package com.chinaums.qmf3g.activity.functions.biz;

import com.chinaums.opensdk.manager.InfoProvider;
import com.chinaums.qmf3g.manager.UserSession;

class ResourceKeyGenerator implements InfoProvider {
    final OpenSdkDelegate provider;

    ResourceKeyGenerator(final OpenSdkDelegate provider) {
        this.provider = provider;
    }

    @Override
    public String getPartnerId() {
        return this.provider.buildUserInfo(UserSession.qmfUser, UserSession.xiamenUser).getCode();
    }

    @Override
    public String getMerchantId() {
        return UserSession.getCurrentCity().city_code;
    }

    @Override
    public String getTerminalId() {
        return UserSession.getCurrentCity().city_code;
    }

    @Override
    public String getAppSecret() {
        return this.provider.buildUserInfo(UserSession.qmfUser, UserSession.xiamenUser).getCode();
    }
}
