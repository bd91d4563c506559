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
	int type;
	long timestamp;

	PointRecord() {
		this.timestamp = 0;
		this.timestamp = 0;
	}

	PointRecord(int type, int row, int column) {
		this.timestamp = 0;
		this.active = false;
		this.column = column;
		this.row = row;
		this.type = type;
		this.timestamp = System.currentTimeMillis();
	}
}
