package com.platform.happylordxy.ai;

/**
 * 检查点
 * @File: PointRecord.java 
 * @Package com.platform.happylordxy.ai
 *
 */
final class PointRecord {
	
	int row;
	boolean active;
	int column;
	int kind;
	long timestamp;

	PointRecord() {
		this.timestamp = 0;
		this.timestamp = 0;
	}

	PointRecord(int column, int row, int kind) {
		this.timestamp = 0;
		this.active = false;
		this.column = column;
		this.row = row;
		this.kind = kind;
		this.timestamp = System.currentTimeMillis();
	}
}
