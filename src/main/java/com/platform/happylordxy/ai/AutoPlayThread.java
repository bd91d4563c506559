/*
 * Drives the computer seats. Every 100 ms it checks the table, and if seat 1 or seat 2 is active,
 * that seat bids or plays after a random pause of 1–2 seconds. A bid scores the hand, maps the
 * score to a level using GameConfig.selectedMode, the room and GameConfig.dealMode, and then bids
 * relative to the table's current bid. Play asks PlayPlanner for a move.
 */
package com.platform.happylordxy.ai;

import java.util.Random;

import com.platform.happylordxy.cards.Card;
import com.platform.happylordxy.cards.CardHand;
import com.platform.happylordxy.data.GameConfig;

/**
 * 自动播放线程
 * @File: AutoPlayThread.java 
 * @Package com.platform.happylordxy.ai
 *
 */
public final class AutoPlayThread extends Thread {

	boolean running = true;
	GameSurfaceView gameView = null;
	int delay = 100;
	private Random random = null;

	public AutoPlayThread(GameSurfaceView gameSurfaceView) {
		this.gameView = gameSurfaceView;
		this.running = true;
		random = new Random();
	}

	public final void stopRunning() {
		this.running = false;
	}

	@Override
	public final void run() {
		while (this.running) {
			try {
				Thread.sleep(this.delay);
			} catch (Exception e) {
				e.printStackTrace();
			}
			try {
				if (((this.gameView == null) || (this.gameView.logicThread == null))
						|| ((this.gameView.logicThread.table == null) || (this.gameView.logicThread.table.paused))) {
					continue;
				}
				GameTable gameTable = this.gameView.logicThread.table;
				// 当前轮到的电脑座位
				SeatView aiseat;
				if (gameTable.seats[1].active) {
					aiseat = gameTable.seats[1];
				} else if (gameTable.seats[2].active) {
					aiseat = gameTable.seats[2];
				} else {
					aiseat = null;
				}
				if (aiseat == null) {
					continue;
				}
				StepPair hintHelper = aiseat.hintHelper;
				// 阶段1：叫分
				if (gameTable.phase == 1) {
					Thread.sleep(random.nextInt(1000) + 1000);
					boolean bigJoker = hintHelper.seat.hand.startsWithBigJoker();
					boolean smallJoker = hintHelper.seat.hand.hasSmallJoker();
					int score = 0;
					// Joker points are 8 for both, 4 for the big one alone and 3 for the small one
					// alone.
					if (bigJoker && smallJoker) {
						score += 8;
					} else if (bigJoker) {
						score += 4;
					} else if (smallJoker) {
						score += 3;
					}
					CardHand hand = hintHelper.seat.hand;
					int handSize = hand.count;
					Card[] cardArray = hand.cards;
					CardHand bombHand = new CardHand(cardArray, handSize);
					bombHand.sortByCount();
					cardArray = bombHand.cards;
					// 统计排序后开头连续的炸弹
					int bombBase = 0;
					// Counts whole groups of four same-rank cards from the start of the sorted
					// copy. Example: ranks 9,9,9,9,5,5,5,5,3 give bombBase 8, so two bombs add 12.
					// Ranks 9,9,9,3 give 0.
					for (int i = 1; i < handSize && cardArray[i].rank == cardArray[bombBase].rank; i++) {
						if ((i + 1) % 4 == 0) {
							bombBase = i + 1;
							i++;
						}
					}
					int bombCount = bombBase / 4;
					if (bombCount != 0) {
						score += (bombCount * 6);
					}
					hand = hintHelper.seat.hand;
					handSize = hand.count;
					int twoCount = 0;
					for (int i = 0; i < handSize; i++) {
						Card card = hand.cards[i];
						if ((card != null) && (15 == card.rank)) {
							twoCount++;
						}
					}
					// Each card of rank 15 adds 2. Example: both jokers, one bomb and two rank-15
					// cards score 8 + 6 + 4 = 18.
					score = score + (twoCount * 2);
					int bidLevel = 0;
					// Higher rooms need higher scores for the same level. For example, a score of
					// 7 is level 3 in room 0 but level 2 in room 2.
					if (GameConfig.selectedMode == 0) {
						if (hintHelper.table.activity.roomIndex == 0) {
							if (score >= 12) {
								bidLevel = 4;
							} else if (score >= 7) {
								bidLevel = 3;
							} else if (score >= 5) {
								bidLevel = 2;
							} else if (score >= 3) {
								bidLevel = 1;
							}
						} else if (hintHelper.table.activity.roomIndex == 1) {
							if (score >= 13) {
								bidLevel = 4;
							} else if (score >= 8) {
								bidLevel = 3;
							} else if (score >= 6) {
								bidLevel = 2;
							} else if (score >= 4) {
								bidLevel = 1;
							}
						} else if (hintHelper.table.activity.roomIndex == 2) {
							if (score >= 14) {
								bidLevel = 4;
							} else if (score >= 9) {
								bidLevel = 3;
							} else if (score >= 6) {
								bidLevel = 2;
							} else if (score >= 4) {
								bidLevel = 1;
							}
						} else if (hintHelper.table.activity.roomIndex == 3) {
							if (GameConfig.dealMode == 1) {
								if (score >= 15) {
									bidLevel = 4;
								} else if (score >= 10) {
									bidLevel = 3;
								} else if (score >= 6) {
									bidLevel = 2;
								} else if (score >= 4) {
									bidLevel = 1;
								}
							} else if (GameConfig.dealMode == 3) {
								// Here the hand is ignored. A roll of 0–11 maps 9–11 to 4, 7–8 to
								// 3, 5–6 to 2, 3–4 to 1 and 0–2 to 0. Other dealMode values leave
								// the level at 0.
								int roll = new Random().nextInt(12);
								if (roll >= 9) {
									bidLevel = 4;
								} else if (roll >= 7) {
									bidLevel = 3;
								} else if (roll >= 5) {
									bidLevel = 2;
								} else if (roll >= 3) {
									bidLevel = 1;
								}
							}
						}
					} else if ((GameConfig.selectedMode == 1)
							|| (GameConfig.selectedMode == 2)) {
						if (score >= 12) {
							bidLevel = 4;
						} else if (score >= 7) {
							bidLevel = 3;
						} else if (score >= 5) {
							bidLevel = 2;
						} else if (score >= 3) {
							bidLevel = 1;
						}
					}
					if (aiseat.seatIndex <= 0) {
						continue;
					}
					// Level 4 bids 3 directly when the table is below 3. Otherwise a higher level
					// raises the table bid by one, and anything else bids 0. Example: level 3
					// against a table bid of 1 bids 2.
					if ((4 == bidLevel) && (gameTable.bidLevel < 3)) {
						aiseat.bid(3);
					} else if (bidLevel > gameTable.bidLevel) {
						aiseat.bid(gameTable.bidLevel + 1);
					} else {
						aiseat.bid(0);
					}
				} else if (gameTable.phase == 2) {
					// 阶段2：出牌
					Thread.sleep(random.nextInt(1000) + 1000);
					CardHand hand = new CardHand();
					int play = new PlayPlanner(hintHelper.seat, hintHelper.table).choosePlay(hand);
					// A result of 0 or less is a pass; otherwise the cards put into hand are
					// selected on the seat and committed.
					if (play <= 0) {
						aiseat.passTurn();
					} else {
						aiseat.selectMatching(hand);
						aiseat.commitSelection();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
