/*
 * JPush alias callback that ignores the response code, the alias and the tags.
 */
package com.chinaums.qmf3g.session;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

final class AliasCallback implements TagAliasCallback {
	@Override
	public void gotResult(int responseCode, String alias, Set<String> tags) {
	}
}
