/*
 * Stand-in for the analytics SDK's storage (com.umeng.analytics): the tracked events are kept
 * as JSON in SharedPreferences, one entry per app key. Nothing is ever sent anywhere.
 */
package com.umeng.analytics;

import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.analytics.model.EventBuffer;

import org.json.JSONObject;

final class PrefsHelper {
	static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences("mobclick_agent_" + context.getPackageName(), Context.MODE_PRIVATE);
	}

	static JSONObject loadJson(Context context, String appKey) {
		String text = getPrefs(context).getString("events_" + appKey, "");
		try {
			return text.length() == 0 ? null : new JSONObject(text);
		} catch (Exception e) {
			return null;
		}
	}

	static void saveEvents(Context context, EventBuffer buffer, String appKey) {
		JSONObject json = new JSONObject();
		try {
			buffer.fillJson(json);
		} catch (Exception e) {
			return;
		}
		getPrefs(context).edit().putString("events_" + appKey, json.toString()).commit();
	}

	static void clear(Context context) {
		getPrefs(context).edit().clear().commit();
	}
}
