package com.platform.happylordxy.ai;

/**
 * 一次叫分或出牌的显示记录
 * @File: PlayRecord.java
 * @Package com.platform.happylordxy.ai
 *
 */
final class PlayRecord {

	int score;		// 叫的分或出牌的点数
	int type;		// 牌型，17 为叫分
	int seat;
	/**
	 * Taken when the record is created, so its age counts from the bid or play.
	 */
	long timestamp;

	PlayRecord(int score, int type, int seat) {
		this.score = score;
		this.type = type;
		this.seat = seat;
		this.timestamp = System.currentTimeMillis();
	}
}
