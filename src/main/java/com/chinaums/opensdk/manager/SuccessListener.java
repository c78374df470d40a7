/*
 * Package-private callback with a single no-argument success notification.
 */
package com.chinaums.opensdk.manager;

interface SuccessListener {
	void onSuccess();
}
