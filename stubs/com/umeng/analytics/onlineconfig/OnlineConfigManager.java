/*
 * Stand-in for the analytics SDK's online configuration (com.umeng.analytics.onlineconfig).
 * There is no configuration server here: an update keeps the parameters already stored,
 * which AnalyticsFacade.getPreference reads.
 */
package com.umeng.analytics.onlineconfig;

import android.content.Context;

import com.umeng.analytics.EventTracker;
import com.umeng.common.Logger;

public final class OnlineConfigManager {
	EventTracker tracker;

	public void init(EventTracker tracker) {
		this.tracker = tracker;
	}

	void update(Context context) {
		Logger.warn("MobclickAgent", "no online config server; keeping the stored parameters");
	}
}
