/*
 * Stand-in for the analytics SDK's event buffer (com.umeng.analytics.model): the events,
 * counters and metrics held until they are stored, and their JSON form.
 */
package com.umeng.analytics.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class EventBuffer {
	private final List<Event> events = new ArrayList<Event>();
	private final Map<String, Integer> counters = new HashMap<String, Integer>();
	private final Map<String, Long> metrics = new HashMap<String, Long>();

	public void add(Event event) {
		events.add(event);
	}

	public void add(Counter counter) {
		Integer old = counters.get(counter.name);
		counters.put(counter.name, (old == null ? 0 : old) + counter.count);
	}

	public void add(Metric metric) {
		metrics.put(metric.name, metric.value);
	}

	public void merge(EventBuffer other) {
		events.addAll(other.events);
		for (Map.Entry<String, Integer> e : other.counters.entrySet()) {
			add(new Counter(e.getKey(), e.getValue()));
		}
		metrics.putAll(other.metrics);
	}

	public int size() {
		return events.size() + counters.size() + metrics.size();
	}

	public boolean isEmpty() {
		return size() == 0;
	}

	public void clear() {
		events.clear();
		counters.clear();
		metrics.clear();
	}

	public void fillJson(JSONObject json) throws JSONException {
		JSONArray list = new JSONArray();
		for (Event e : events) {
			list.put(e.toJson());
		}
		json.put("event", list);
		json.put("counter", new JSONObject((Map) counters));
		json.put("metric", new JSONObject((Map) metrics));
	}

	public void readJson(JSONObject json) {
		try {
			JSONArray list = json.optJSONArray("event");
			for (int i = 0; list != null && i < list.length(); i++) {
				events.add(new Event(list.getJSONObject(i)));
			}
			JSONObject c = json.optJSONObject("counter");
			for (Iterator<String> it = c == null ? null : c.keys(); it != null && it.hasNext();) {
				String k = it.next();
				add(new Counter(k, c.getInt(k)));
			}
			JSONObject m = json.optJSONObject("metric");
			for (Iterator<String> it = m == null ? null : m.keys(); it != null && it.hasNext();) {
				String k = it.next();
				metrics.put(k, m.getLong(k));
			}
		} catch (JSONException e) {
			clear();
		}
	}
}
