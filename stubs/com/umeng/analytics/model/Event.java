/*
 * Stand-in for the analytics SDK's event record (com.umeng.analytics.model).
 */
package com.umeng.analytics.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Event {
	public String name;
	public String label;
	public String sessionId;
	public long time;

	public Event(String name, String label, String sessionId) {
		this.name = name;
		this.label = label;
		this.sessionId = sessionId;
		this.time = System.currentTimeMillis();
	}

	Event(JSONObject json) throws JSONException {
		this(json.getString("id"), json.optString("label"), json.optString("session"));
		this.time = json.getLong("ts");
	}

	JSONObject toJson() throws JSONException {
		return new JSONObject().put("id", name).put("label", label).put("session", sessionId).put("ts", time);
	}
}
