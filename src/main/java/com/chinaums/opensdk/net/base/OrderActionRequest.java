/*
 * Passes itself, as an ActionSpec, to ActionCodeResolver for the action code, so order-request
 * subclasses implement getActionUri and getActionVersion instead.
 */
package com.chinaums.opensdk.net.base;

import com.chinaums.opensdk.util.ActionCodeResolver;

public abstract class OrderActionRequest extends OrderBaseRequest
  implements ActionSpec {

    @Override
    public String getActionCode() {
        return ActionCodeResolver.resolve(this);
    }

}
