/*
 * Record of a typed x/y point. The three-argument constructor stamps the current time and leaves
 * the point inactive.
 */
package com.platform.happylordxy.ai;

/**
 * 检查点
 * @File: PointRecord.java 
 * @Package com.platform.happylordxy.ai
 *
 */
final class PointRecord {
	
	int x;
	boolean active;
	int y;
	int type;
	long timestamp;

	PointRecord() {
		this.timestamp = 0;
	}

	PointRecord(int type, int x, int y) {
		this.active = false;
		this.y = y;
		this.x = x;
		this.type = type;
		this.timestamp = System.currentTimeMillis();
	}
}
