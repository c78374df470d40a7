/*
 * Contract for the download side: checking user validity, downloading and updating resources in a
 * workspace through multi-listeners, handling incoming intents, and fetching config, a named
 * resource, a token and a resource list. Each fetch reports through a TypedUpdateListener bound to
 * one Tag subtype (IdProvider, ExtraMarker, TokenProvider or AdsBizInfo), and three of them may
 * throw.
 */
package com.chinaums.opensdk.manager;

import android.content.Context;
import android.content.Intent;

import com.chinaums.opensdk.cons.DynamicResourceWorkspace;
import com.chinaums.opensdk.download.process.ResourceManagerCheckUserInvalidMultiListener;
import com.chinaums.opensdk.download.process.ResourceManagerMultiListener;
import com.chinaums.opensdk.download.process.TypedUpdateListener;

public interface ResourceDownloader {

	/**
	 * 检测当前用户是否合法
	 */
	void checkUserInvalid(DynamicResourceWorkspace workspace, ResourceManagerCheckUserInvalidMultiListener listener);

	/**
	 * 执行任务
	 *
	 * @param workspace 工作空间
	 */
	void downloadResources(DynamicResourceWorkspace workspace, ResourceManagerMultiListener listener);

	void onReceiveIntent(final Context context, final Intent intent);


	void updateResources(DynamicResourceWorkspace workspace, ResourceManagerMultiListener listener);



	void loadConfig(TypedUpdateListener<IdProvider> listener) throws Exception;

	void loadResource(String resource, TypedUpdateListener<ExtraMarker> listener) throws Exception;

	void fetchToken(TypedUpdateListener<TokenProvider> listener) throws Exception;

	void queryResourceList(TypedUpdateListener<AdsBizInfo> listener);

}
