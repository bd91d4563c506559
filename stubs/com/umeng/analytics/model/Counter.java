/*
 * Stand-in for the analytics SDK's counter (com.umeng.analytics.model): a named count.
 */
package com.umeng.analytics.model;

public final class Counter {
	public String name;
	public int count;

	public Counter(String name, int count) {
		this.name = name;
		this.count = count;
	}
}
