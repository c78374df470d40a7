/*
 * Two-call contract: init with an Android Context, then destroy later.
 */
package com.chinaums.opensdk.manager;

import android.content.Context;

public interface Lifecycle {
	void destroy();

	void init(Context context);
}
