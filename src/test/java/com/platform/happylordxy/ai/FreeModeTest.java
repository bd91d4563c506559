/*
 * Robolectric tests of table play in a free room, driven through the GameTable held by the game
 * view's logic thread. The tests use phase 0 for not dealt, 1 for bidding, 2 for play and 4 for
 * over. Seat role 2 is the landlord and 1 a farmer. Some tests play whole games against the
 * computer seats. Others stop the table's threads with quietTable and build a position by hand
 * with give, lead, onTable and play. The helpers are static so the match-mode tests can reuse
 * them.
 */
package com.platform.happylordxy.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.platform.happylordxy.Host;
import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.cards.Card;
import com.platform.happylordxy.cards.CardHand;
import com.platform.happylordxy.data.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FreeModeTest {

	public static GameActivity openRoom(int mode, int room) {
		// The mode group must be set before the activity is built, and the room index travels in
		// the intent. The music service is started because the game binds it.
		GameConfig.selectedMode = mode;
		Host.startMusicService();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra(GameConfig.intentModeKey, room);
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	/** Plays the table to its end: the player bids 3 and plays by hint, the computer seats play themselves. */
	static void playToEnd(GameTable table) throws InterruptedException {
		// A game that does not end within four minutes fails on the assertion below instead of
		// hanging the run.
		long deadline = System.currentTimeMillis() + 240000;
		while (table.phase != 4 && System.currentTimeMillis() < deadline) {
			// Only seat 0 is driven here, and only when it is active on its own turn; the computer
			// seats move on the game's own threads.
			if (table.phase == 1 && table.turnIndex == 0 && table.seats[0].active) {
				table.seats[0].bid(3);
			} else if (table.phase == 2 && table.turnIndex == 0 && table.seats[0].active) {
				// Passing true plays the hint, while the hint tests pass false and read the seat's
				// selection.
				table.seats[0].playHint(true);
			}
			Thread.sleep(50);
		}
		assertEquals(4, table.phase);
	}

	@Test
	public void freeRoomPlaysAWholeGameAndSettlesTheCoins() throws Exception {
		GameActivity activity = openRoom(0, 0);
		GameTable table = activity.gameView.logicThread.table;
		assertEquals(1, table.phase);
		assertEquals(17, table.seats[0].hand.count);
		assertEquals(17, table.seats[1].hand.count);
		assertEquals(17, table.seats[2].hand.count);
		for (int i = 0; i < 3; i++) {
			assertNotNull(table.lordCards[i]);
		}
		// Coins are set after the deal, so settlement is measured from 100000.
		LordStore.getInstance().saveResult(100000, 0, 2);

		playToEnd(table);

		// The count is of landlord roles, and exactly one seat must hold that role.
		int landlordCards = 0;
		for (int i = 0; i < 3; i++) {
			if (table.seats[i].role == 2) {
				landlordCards++;
			}
		}
		assertEquals(1, landlordCards);
		// The landlord plays against two farmers, so its score is two units. For example, with a
		// stake of 10, a bid of 3 and a multiplier of 1, the unit is 30: seat 0 scores ±60 as
		// landlord and ±30 as a farmer.
		int unit = GameConfig.freeRoomStakes[0] * table.bidLevel * table.multiplier;
		assertEquals(table.seats[0].role == 2 ? 2 * unit : unit, Math.abs(table.score));
		assertEquals(100000 + table.score, LordStore.getInstance().getGold(0));
		assertTrue(table.resultPanel.isVisible());

		Thread.sleep(1500);	// the panel fades in
		// 660,340 is where the result panel's next button lies, and the panel only takes the tap
		// once it has faded in.
		table.onTouch(Host.touch(MotionEvent.ACTION_DOWN, 660, 340));
		table.onTouch(Host.touch(MotionEvent.ACTION_UP, 660, 340));	// next
		assertFalse(table.resultPanel.isVisible());
		assertEquals(1, table.phase);
		assertEquals(17, table.seats[0].hand.count);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A dealt table whose computer seats and timers are stopped, for setting up a position by hand. */
	static GameTable quietTable(GameActivity activity) throws InterruptedException {
		// Stopping the auto-play thread and joining it for up to 3 seconds keeps computer seats
		// from moving. Clearing updating stops the timers. The table is then forced into play with
		// bid 1 and multiplier 1, so scores below are easy to work out.
		activity.gameView.autoPlayThread.stopRunning();
		activity.gameView.autoPlayThread.join(3000);
		activity.gameView.logicThread.updating = false;
		GameTable table = activity.gameView.logicThread.table;
		table.phase = 2;
		table.bidLevel = 1;
		table.multiplier = 1;
		return table;
	}

	static void give(SeatView seat, int... ranks) {
		// The hand is emptied first. Card i gets suit i % 4, so up to four cards of one rank get
		// distinct suits.
		seat.hand.count = 0;
		for (int i = 0; i < ranks.length; i++) {
			seat.addCard(new Card(ranks[i], i % 4));
		}
		seat.sortHand();
	}

	/** The seat raises cards of these ranks from its hand and plays them. */
	static void play(SeatView seat, int... ranks) {
		// For each rank, the first card of that rank not yet taken is picked, so a repeated rank
		// takes that many distinct cards. A rank that is not in the hand is skipped.
		CardHand cards = new CardHand();
		boolean[] taken = new boolean[seat.hand.count];
		for (int rank : ranks) {
			for (int i = 0; i < seat.hand.count; i++) {
				if (!taken[i] && seat.hand.cards[i].rank == rank) {
					taken[i] = true;
					cards.addCard(seat.hand.cards[i]);
					break;
				}
			}
		}
		cards.sortCards();
		seat.selectMatching(cards);
		seat.commitSelection();
	}

	static void lead(GameTable table, int seat) {
		// Turn and lastSeat are set to the same seat with an empty table and type 15, the value
		// these tests use for a free lead.
		table.turnIndex = seat;
		table.lastSeat = seat;
		table.lastPlay.count = 0;
		table.lastPlayType = 15;
	}

	@Test
	public void playsThatDoNotBeatTheTableAndPassesWhenLeadingAreRefused() throws Exception {
		GameTable table = quietTable(openRoom(0, 0));
		give(table.seats[0], 5, 5, 13);
		table.lastPlay.count = 0;	// on the table: a pair of tens from seat 1
		table.lastPlay.addCard(new Card(10, 0));
		table.lastPlay.addCard(new Card(10, 1));
		table.lastPlayType = 4;
		table.lastSeat = 1;
		table.turnIndex = 0;
		// A pair of fives cannot beat the tens, so the hand keeps 3 cards and the table still
		// belongs to seat 1.
		play(table.seats[0], 5, 5);
		assertEquals(3, table.seats[0].hand.count);
		assertEquals(1, table.lastSeat);

		lead(table, 0);
		table.seats[0].beginTurn();
		table.seats[0].active = true;
		// 250,290 is the pass button, and the turn stays at 0 because the seat leading cannot
		// pass.
		table.seats[0].onTouch(Host.touch(MotionEvent.ACTION_DOWN, 250, 290));
		table.seats[0].onTouch(Host.touch(MotionEvent.ACTION_UP, 250, 290));	// 不出
		assertEquals(0, table.turnIndex);

		// A single card is a valid lead, so it leaves the hand and the turn moves to seat 1.
		play(table.seats[0], 13);
		assertEquals(2, table.seats[0].hand.count);
		assertEquals(1, table.turnIndex);
	}

	@Test
	public void aBombDoublesTheStakeAndTheLandlordsShareIsDoubled() throws Exception {
		GameTable table = quietTable(openRoom(0, 0));
		LordStore.getInstance().saveResult(1000, 0, 2);
		table.seats[0].role = 2;
		table.seats[1].role = 1;
		table.seats[2].role = 1;
		// The bomb is the landlord's whole hand, so playing it ends the game at once.
		give(table.seats[0], 7, 7, 7, 7);
		lead(table, 0);
		play(table.seats[0], 7, 7, 7, 7);
		assertEquals(2, table.multiplier);
		assertEquals(4, table.phase);
		assertEquals(2 * 10 * 1 * 2, table.score);	// stake 10, bid 1, bomb x2, landlord x2
		// 1000 plus the landlord's 40.
		assertEquals(1040, LordStore.getInstance().getGold(0));

		table.phase = 2;
		table.multiplier = 1;
		table.seats[0].role = 1;
		table.seats[1].role = 2;
		give(table.seats[1], 3);
		lead(table, 1);
		play(table.seats[1], 3);
		// With seat 1 as landlord winning at stake 10, bid 1 and multiplier 1, seat 0 as a farmer
		// loses one share: 1040 - 10 = 1030.
		assertEquals(-10, table.score);	// the landlord won: the farmer pays one share
		assertEquals(1030, LordStore.getInstance().getGold(0));
	}

	@Test
	public void aRoomThePlayerCannotAffordIsNotDealt() throws Exception {
		Host.startMusicService();
		GameActivity first = openRoom(0, 0);
		// 20 coins are too few for the room, so the new deal is refused: the phase stays 0 and an
		// alert is shown.
		LordStore.getInstance().saveResult(20, 0, 2);
		GameTable table = first.gameView.logicThread.table;
		table.startNewGame();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, table.phase);
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	@Test
	public void theBackKeyPausesAndLeavingTheGameChargesTheEscape() throws Exception {
		// Room 1 charges 100 coins a point, and leaving costs two points, so 10000 becomes 9800.
		GameActivity activity = openRoom(0, 1);	// 100 a point
		GameTable table = quietTable(activity);
		// Updating is turned back on so the pause dialog can fade in.
		activity.gameView.logicThread.updating = true;
		LordStore.getInstance().saveResult(10000, 0, 2);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(table.paused);
		Thread.sleep(1300);	// the pause dialog fades in
		table.onTouch(Host.touch(MotionEvent.ACTION_DOWN, 430, 270));
		table.onTouch(Host.touch(MotionEvent.ACTION_UP, 430, 270));	// 返回
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();	// 是
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(10000 - 2 * 100, LordStore.getInstance().getGold(0));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void whenNobodyBidsTheHandsAreDealtAgain() throws Exception {
		GameTable table = quietTable(openRoom(0, 0));
		table.startNewGame();
		for (int i = 0; i < 3; i++) {
			// turnIndex moves on after each bid, so all three seats bid 0 in turn.
			table.seats[table.turnIndex].bid(0);
		}
		assertTrue(table.paused);	// the game-over panel closes the game without a score
		assertEquals(1, table.phase);
		assertEquals(0, table.bidLevel);
		for (int i = 0; i < 3; i++) {
			assertEquals(17, table.seats[i].hand.count);
			assertEquals(0, table.seats[i].role);
		}
	}

	/** These cards lie on the table, played by seat 1. */
	static void onTable(GameTable table, int... ranks) {
		// The played cards are sorted before getType, and seat 1 is set as the player, so seat 0
		// must answer them.
		table.lastPlay.count = 0;
		for (int i = 0; i < ranks.length; i++) {
			table.lastPlay.addCard(new Card(ranks[i], i % 4));
		}
		table.lastPlay.sortCards();
		table.lastPlayType = table.lastPlay.getType();
		table.lastSeat = 1;
	}

	@Test
	public void theHintTakesTheSeatsOwnBombsAndAllTheirKickers() throws Exception {
		GameTable table = quietTable(openRoom(0, 0));
		SeatView seat = table.seats[0];
		onTable(table, 3, 4, 5, 6, 7);
		give(seat, 21, 20);	// fewer cards than the straight
		seat.playHint(false);
		assertEquals(1, seat.selection.getType());
		give(seat, 9, 9, 9, 9);
		seat.playHint(false);
		assertEquals(2, seat.selection.getType());

		// On the table lie four fives with two single kickers. The hint must answer with a higher
		// bomb plus two kickers of the same type 13.
		onTable(table, 5, 5, 5, 5, 3, 4);
		give(seat, 9, 9, 9, 9, 6, 8, 13);
		seat.playHint(false);
		assertEquals(13, seat.selection.getType());
		assertTrue(seat.selection.beatsType(table.lastPlay, 13));
		// With two pairs as kickers the type is 14, and the hint must take pairs from the hand
		// rather than the single 13.
		onTable(table, 5, 5, 5, 5, 3, 3, 4, 4);
		give(seat, 9, 9, 9, 9, 6, 6, 8, 8, 13);
		seat.playHint(false);
		assertEquals(14, seat.selection.getType());
	}

	/** What the computer seat 1, the landlord, plays after seat 0 played these cards. */
	static CardHand computerAnswer(GameTable table, int[] own, int... played) {
		// Seat 1 is made landlord. Seat 0 gets the played cards plus one extra, so playing them
		// does not empty its hand and end the game. The planner then picks seat 1's answer into a
		// fresh hand.
		table.seats[0].role = 1;
		table.seats[1].role = 2;
		table.seats[2].role = 1;
		give(table.seats[0], played);
		table.seats[0].addCard(new Card(3, 3));
		lead(table, 0);
		play(table.seats[0], played);
		give(table.seats[1], own);
		CardHand out = new CardHand();
		new PlayPlanner(table.seats[1], table).choosePlay(out);
		return out;
	}

	@Test
	public void theComputerSplitsLongerCombinationsAndTakesTwoKickers() throws Exception {
		GameTable table = quietTable(openRoom(0, 0));
		// Seat 1 holds a seven-card straight, and the answer must be five cards that beat a
		// five-card straight from 3 to 7.
		CardHand out = computerAnswer(table, new int[] {5, 6, 7, 8, 9, 10, 11}, 3, 4, 5, 6, 7);
		assertEquals(5, out.count);	// 5 to 9 out of the longer straight
		assertTrue(out.beatsType(table.lastPlay, 8));
		out = computerAnswer(table, new int[] {7, 7, 7, 8, 8, 8, 9, 9, 9}, 5, 5, 5);
		assertEquals(5, table.lastPlayType);
		assertEquals(3, out.count);	// a triple out of the plane
		assertTrue(out.beatsType(table.lastPlay, 5));
		// Seat 1 holds a bomb of nines and two singles against a bomb of fives with two kickers,
		// and the answer must use all six cards.
		out = computerAnswer(table, new int[] {9, 9, 9, 9, 8, 6}, 5, 5, 5, 5, 3, 4);
		assertEquals(6, out.count);	// the bomb with both singles
		assertTrue(out.beatsType(table.lastPlay, 13));
	}

	@Test
	public void theLandlordsClockStartsAgainWhenTheBiddingEndsOnItsOwnTurn() throws Exception {
		GameTable table = quietTable(openRoom(0, 0));
		table.startNewGame();
		table.turnIndex = 1;
		// One update runs so seat 1's turn is taken up before its clock is cut down.
		table.update();
		table.seats[1].secondsLeft = 2;	// its bidding time has nearly run out
		// A bid of 3 ends the bidding at once on seat 1's own turn, and the next update must give
		// the new landlord a full turnSeconds.
		table.seats[1].bid(3);
		assertEquals(2, table.phase);
		table.update();
		assertEquals(GameConfig.turnSeconds, table.seats[1].secondsLeft);
	}
}
