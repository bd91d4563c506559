/*
 * Stand-in for the analytics SDK's custom event (com.umeng.analytics.model): an app-defined id with a label.
 */
package com.umeng.analytics.model;

public final class CustomEvent extends Event {
	public CustomEvent(String functionId, String label, String sessionId) {
		super(functionId, label, sessionId);
	}
}
