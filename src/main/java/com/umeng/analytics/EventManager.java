package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import com.umeng.analytics.model.CustomEvent;
import com.umeng.analytics.model.Counter;
import com.umeng.analytics.model.Event;
import com.umeng.analytics.model.EventBuffer;
import com.umeng.analytics.model.Metric;
import com.umeng.common.AppKeyProvider;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Holds events in memory until they are flushed to storage. Writes to the buffer go through this
 * object's lock.
 */
public final class EventManager {
	private EventBuffer buffer = new EventBuffer();
    private HashMap pendingMap = new HashMap();
    private HashMap sessionMap = new HashMap();
    private int threshold = 10;

    /**
     * @return the event count in the buffer
     */
    public final int getEventCount()
    {
        return buffer.size();
    }

    /**
     * Merges the events in memory into the stored ones and saves them.
     */
    public final void flushEvents(Context context)
    {
        // Only runs when there is something in memory. Stored events are read first, so the save
        // keeps both the old and new events.
        if (buffer.size() > 0)
        {
            String appKey = AppKeyProvider.getAppKey(context);
            JSONObject json = PrefsHelper.loadJson(context, appKey);
            EventBuffer newBuffer = new EventBuffer();
            if (json != null)
                newBuffer.readJson(json);
            // Merge and clear share one lock. An event added concurrently is either in this save
            // or left for the next flush, never dropped between the two steps.
            synchronized (this)
            {
                newBuffer.merge(buffer);
                buffer.clear();
            }
            PrefsHelper.saveEvents(context, newBuffer, appKey);
        }
    }

	/**
	 * Tracks the given {@code event}.
	 *
	 * @param event the event being tracked
	 */
	public synchronized void addEvent(Event event) {
		buffer.add(event);
	}

	public synchronized void addCounter(Counter counter) {
		buffer.add(counter);
	}

	public synchronized void addMetric(Metric metric) {
		buffer.add(metric);
	}

    public synchronized void addCustomEvent(String functionId, String label, String sessionId)
    {
        buffer.add(new CustomEvent(functionId, label, sessionId));
    }

	public void loadEvents(Context context)
	{
		String appKey = AppKeyProvider.getAppKey(context);
		JSONObject json = PrefsHelper.loadJson(context, appKey);
        // A null or empty stored object leaves memory as is. Parsing runs outside the lock; only
        // the merge is locked.
        if(json != null && json.length() != 0)
        {
            EventBuffer buffer = new EventBuffer();
            buffer.readJson(json);
            synchronized (this)
            {
                this.buffer.merge(buffer);
            }
        }
	}

    /**
     * @return true if there are more events in memory than the threshold
     */
    public boolean exceedsThreshold()
    {
        // Strictly greater: with threshold 10, eleven events are needed.
        return buffer.size() > threshold;
    }

    /**
     * @return {@code true} if there are no events being tracked, {@code false} otherwise
     */
    public boolean isEmpty() {
        return buffer.isEmpty();
    }

	/**
	 * @return {@code JSONObject} built from the tracked events, or {@code null} on failure
	 */
	public synchronized JSONObject toJson() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            buffer.fillJson(json);
        } catch (Exception e) {
            Log.d("MobclickAgent", "", e);
            // Any failure yields null rather than a partly filled object, so callers must check
            // for null.
            json = null;
        }
        return json;
    }

    public synchronized void clear() {
        buffer.clear();
	}
}
