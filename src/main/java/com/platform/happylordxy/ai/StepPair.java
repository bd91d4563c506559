/*
 * Pairs a seat with its table; AutoPlayThread reads the seat's hand and the table's room through
 * it.
 */
package com.platform.happylordxy.ai;

/**
 * 座位与牌局的组合
 * @File: StepPair.java 
 * @Package com.platform.happylordxy.ai
 *
 */
public final class StepPair {
	
	SeatView seat;
	GameTable table;

	StepPair(SeatView seatView, GameTable gameTable) {
		this.seat = seatView;
		this.table = gameTable;
	}
}
