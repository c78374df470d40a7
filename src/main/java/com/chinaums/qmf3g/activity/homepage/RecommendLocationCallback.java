/*
 * Continues a recommendation request once a location arrives. Before launching, it stores a fresh
 * synchronized tag on the activity, which handleRecommendResponse needs in order to accept the
 * reply. First-time requests run without a dialog and report through RecommendResponseCallback.
 * Other requests run as loading requests with a dialog through RecommendRequestCallback, which
 * reads firstTime and the activity back from this object.
 */
package com.chinaums.qmf3g.activity.homepage;

import com.chinaums.qmf3g.common.cons.Location;
import com.chinaums.qmf3g.manager.OnLocationReceived;
import com.chinaums.qmf3g.net.action.GetRecommendAction.GetRecommendRequest;
import com.chinaums.qmf3g.net.manager.RequestLauncher;

class RecommendLocationCallback implements OnLocationReceived{

	final ActivityMain activity;
	final boolean firstTime;

	RecommendLocationCallback(ActivityMain activity,boolean firstTime) {
		this.activity = activity;
		this.firstTime = firstTime;
	}

	@Override
	public void onLocationReceived(Location location) {
		GetRecommendRequest getRecommendRequest = new GetRecommendRequest();

		if (firstTime) {
			activity.requestTag = activity.getSynchronizedTag();
			RequestLauncher.doRequest(getRecommendRequest, activity.requestTag, new RecommendResponseCallback(activity,firstTime));
		} else {
			activity.requestTag = activity.getSynchronizedTag();
			RequestLauncher.doLoading(getRecommendRequest, activity.requestTag,
					new RecommendRequestCallback(this, activity, activity.requestTag, true));
		}
	}
}
