package com.umeng.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.umeng.analytics.onlineconfig.OnlineConfigManager;
import com.umeng.analytics.onlineconfig.OnlineConfigTask;
import com.umeng.common.Logger;

/**
 * All access is static. The static block below wires the tracker into the config manager before
 * any public method can run.
 */
public final class AnalyticsFacade {
	/**
	 * The event tracker.
	 */
	private static final EventTracker tracker;
	private static final OnlineConfigManager configManager;

	static {
		tracker = new EventTracker();
		configManager = new OnlineConfigManager();
		configManager.init(tracker);
	}

	/**
	 * Gets the stored string preference identified by the given {@code key}.
	 * <p>
	 * Returns an empty string if there is no such preference
	 * with the given {@code key}.
	 *
	 * @param context  the context to use
	 * @param key      the key of the preference
	 * @return the value
	 */
	public static String getPreference(Context context, String key) {
		// A missing key returns "", never null.
		return PrefsHelper.getPrefs(context).getString(key, "");
	}

	public static void setup() {
	}

    public static void onResume(Context context){
        tracker.start(context);
    }


	/**
	 * Tracks an user event message with the given label.
	 *
	 * @param context		android context
	 * @param functionId	functionId for the event
	 * @param label			event label
	 */
	public static void trackEvent(Context context, String functionId, String label) {
        // A null or empty label drops the event; it is logged but never tracked.
        if(TextUtils.isEmpty(label)){
            Logger.warn("MobclickAgent","label is null or empty");
        }else {
            tracker.track(context,functionId, label);
        }
    }

    public static void onPause(Context context) {
        tracker.pause(context);
    }

	/**
	 * Updates the online config on a background thread.
	 */
	public static void updateOnlineConfig(Context context) {
		OnlineConfigManager manager = configManager;
		try {
			// A null context is only logged, so callers get no exception.
			if (context == null) {
				Logger.error("MobclickAgent", "unexpected null context in updateOnlineConfig");
			} else {
				// The fetch runs on a new thread. Its failures surface there, not in this catch.
				new Thread(new OnlineConfigTask(manager, context)).start();
			}
		} catch (Exception e) {
			Logger.error("MobclickAgent", "exception in updateOnlineConfig");
		}
	}
}
