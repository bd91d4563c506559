/*
 * Stand-in for the analytics SDK's reporter (com.umeng.analytics): a "report" stores the
 * events held in memory through EventManager; nothing is sent.
 */
package com.umeng.analytics;

import android.content.Context;

final class ReportManager {
	final Object lock = new Object();
	final EventManager eventManager = new EventManager();

	void handleReport(Context context) {
		eventManager.flushEvents(context);
	}
}
