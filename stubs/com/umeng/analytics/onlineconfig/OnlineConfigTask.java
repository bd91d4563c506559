/*
 * Stand-in for the analytics SDK's background update of the online configuration.
 */
package com.umeng.analytics.onlineconfig;

import android.content.Context;

public final class OnlineConfigTask implements Runnable {
	private final OnlineConfigManager manager;
	private final Context context;

	public OnlineConfigTask(OnlineConfigManager manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public void run() {
		manager.update(context);
	}
}
