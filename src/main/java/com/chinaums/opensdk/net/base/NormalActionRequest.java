/*
 * Passes itself, as an ActionSpec, to ActionCodeResolver to get the action code, so subclasses
 * implement getActionUri and getActionVersion instead.
 */
package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.ActionCodeResolver;

public abstract class NormalActionRequest extends NormalBaseRequest implements ActionSpec {

    @Override
    public String getActionCode() {
        return ActionCodeResolver.resolve(this);
    }

}
