/*
 * Stand-in for the analytics SDK's metric (com.umeng.analytics.model): a named value.
 */
package com.umeng.analytics.model;

public final class Metric {
	public String name;
	public long value;

	public Metric(String name, long value) {
		this.name = name;
		this.value = value;
	}
}
