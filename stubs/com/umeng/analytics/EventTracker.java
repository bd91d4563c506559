/*
 * Stand-in for the analytics SDK's tracker (com.umeng.analytics): a session starts on resume,
 * each tracked event is added to the EventManager, and the events are stored on pause.
 */
package com.umeng.analytics;

import android.content.Context;

public final class EventTracker {
	final ReportManager reportManager = new ReportManager();
	private String sessionId = "";

	void start(Context context) {
		sessionId = Long.toString(System.currentTimeMillis());
	}

	void track(Context context, String functionId, String label) {
		reportManager.eventManager.addCustomEvent(functionId, label, sessionId);
		if (reportManager.eventManager.exceedsThreshold()) {
			new Thread(new ReportMessageTask(reportManager, context)).start();
		}
	}

	void pause(Context context) {
		new Thread(new ReportMessageFallbackTask(reportManager, context)).start();
	}
}
