/*
 * Robolectric tests of the league and chip modes, played on the same GameTable through the
 * FreeModeTest helpers. The league tests run from the standings view through the rounds,
 * elimination and prize payout. Score cards counted by setJifen/getJifen are used up when a round
 * starts and double its score. The chip tests check that coins brought into a session are settled
 * once, when it ends or when the player leaves. matchState 2 is treated as the session being over.
 */
package com.platform.happylordxy.ai;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.platform.happylordxy.Host;
import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.PlayerEntry;
import com.platform.happylordxy.ui.CompetitionView;
import com.platform.happylordxy.ui.ResultView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MatchModesTest {

	static void tapContinue(GameTable table) throws InterruptedException {
		// The dialog takes the tap only after it has faded in, so the test waits before tapping
		// 380,350.
		Thread.sleep(1300);	// the result dialog fades in
		table.onTouch(Host.touch(MotionEvent.ACTION_DOWN, 380, 350));
		table.onTouch(Host.touch(MotionEvent.ACTION_UP, 380, 350));	// 继续
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aLeagueInRegionZeroIsPlayedThroughItsRoundsToTheResult() throws Exception {
		GameActivity activity = FreeModeTest.openRoom(1, 0);
		GameTable table = activity.gameView.logicThread.table;
		// A league in region 0 seats 6 players.
		assertEquals(6, GameConfig.playerList.size());
		int gold = 100000;
		LordStore.getInstance().saveResult(gold, 0, 2);
		// The champion count is read before the game so a win can be checked as exactly one more.
		int champions = SettingsManager.getInstance().getLevelRecord(0).passCount;
		// -1 cannot be a place, so the assertion at the end proves the rank was written.
		GameConfig.roomBestRanks[0] = -1;

		View standings = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(standings instanceof CompetitionView);	// the league opens at its standings, not dealt
		assertEquals(0, table.phase);
		// One score card is given to the player; ticking it and starting the round must use it up.
		SettingsManager.getInstance().setJifen(2, 1);
		// The seated players are copied before the round starts, to check that the deal keeps the
		// table the standings showed.
		int[] seated = GameConfig.activeSeats.clone();
		Host.tap(standings, 740, 180);	// tick the 2x score card
		Host.tap(standings, 100, 420);	// 本轮
		assertEquals(0, SettingsManager.getInstance().getJifen(2));
		assertEquals(1, table.phase);
		assertArrayEquals(seated, GameConfig.activeSeats);	// dealt at the table the standings showed
		assertEquals(17, table.seats[0].hand.count);
		FreeModeTest.playToEnd(table);
		int myScore = GameUtils.findPlayerByDeskId(0).score;
		// League scores start from 600, and the player's standing moves by exactly the table
		// score.
		assertEquals(600 + table.score, myScore);
		tapContinue(table);
		int place = GameUtils.findStandingIndex(0) + 1;
		// In a six-player field only places 1 to 3 go on. continueRound plays a final of 3, with
		// the other 3 moved to the ranking list.
		if (place <= 3) {	// through to the final table: the lower half is out
			table.continueRound(new boolean[3]);
			assertEquals(3, GameConfig.playerList.size());
			assertEquals(3, GameConfig.rankingList.size());
			FreeModeTest.playToEnd(table);
			tapContinue(table);
			place = GameUtils.findStandingIndex(0) + 1;
		}
		assertEquals(2, table.matchState);
		table.showResult(-1, -1);	// 结果
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof ResultView);
		int[] prizes = { GameConfig.championCoins[0], GameConfig.secondPlaceCoins[0], GameConfig.thirdPlaceCoins[0] };
		// Places 1 to 3 earn the matching prize from index 0 to 2, and a lower place leaves the
		// coins as they were.
		assertEquals(place <= 3 ? gold + prizes[place - 1] : gold, LordStore.getInstance().getGold(0));
		assertEquals(place == 1 ? champions + 1 : champions, SettingsManager.getInstance().getLevelRecord(0).passCount);
		assertEquals(place, GameConfig.roomBestRanks[0]);
	}

	@Test
	public void eliminationHalvesTheFieldAndScoreCardsMultiplyTheRound() throws Exception {
		GameActivity activity = FreeModeTest.openRoom(1, 1);	// 12 players
		GameTable table = FreeModeTest.quietTable(activity);
		// Sorting by score before benching keeps the higher half. The checks show every kept
		// player scores at least as much as every benched one.
		GameUtils.sortPlayersByScore();
		GameUtils.moveExtraToBench();
		assertEquals(6, GameConfig.playerList.size());
		assertEquals(6, GameConfig.rankingList.size());
		for (PlayerEntry kept : GameConfig.playerList) {
			for (PlayerEntry out : GameConfig.rankingList) {
				assertTrue(kept.score >= out.score);
			}
		}

		SettingsManager.getInstance().setJifen(2, 1);
		// The first flag ticks the score card, which starting the round uses up.
		table.playRound(new boolean[] { true, false, false });
		// The table is quieted again after playRound, so the position set by hand below is not
		// disturbed.
		FreeModeTest.quietTable(activity);
		assertEquals(0, SettingsManager.getInstance().getJifen(2));
		table.seats[0].role = 2;
		table.seats[1].role = 1;
		table.seats[2].role = 1;
		FreeModeTest.give(table.seats[0], 9);
		FreeModeTest.lead(table, 0);
		int before = LordStore.getScore(0);
		FreeModeTest.play(table.seats[0], 9);
		// The landlord wins one unit from each of two farmers, and the score card doubles the
		// result: unit × 2 × 2.
		int unit = GameConfig.regionStakes[1] * 1 * 1;
		assertEquals(before + unit * 2 * 2, LordStore.getScore(0));	// landlord x2, card x2
	}

	@Test
	public void aChipSessionIsPlayedThroughItsGamesAndSettlesOnce() throws Exception {
		GameActivity activity = FreeModeTest.openRoom(2, 2);	// 带入筹码 50万, two games
		GameTable table = activity.gameView.logicThread.table;
		assertEquals(0, table.phase);	// the player's 200 coins fall short
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		// 600000 coins cover the 500000 brought into the session.
		LordStore.getInstance().saveResult(600000, 0, 2);
		table.startNewGame();
		assertEquals(600000, LordStore.getInstance().getGold(0));	// the coins stay while the session runs
		FreeModeTest.playToEnd(table);
		// The session score starts from the 500000 brought in.
		assertEquals(500000 + table.score, LordStore.getScore(0));
		tapContinue(table);
		assertTrue(table.resultPanel.isVisible());
		Thread.sleep(1300);
		table.onTouch(Host.touch(MotionEvent.ACTION_DOWN, 660, 340));
		table.onTouch(Host.touch(MotionEvent.ACTION_UP, 660, 340));	// 下一局
		assertEquals(1, table.phase);
		FreeModeTest.playToEnd(table);
		// The place is 1 plus the number of other seats with a higher session score.
		int place = 1;
		for (int i = 1; i < 3; i++) {
			if (LordStore.getScore(i) > LordStore.getScore(0)) {
				place++;
			}
		}
		tapContinue(table);	// after the second game the session ends
		assertEquals(2, table.matchState);
		// First place gets back its 600000 plus 1000000. Any other place loses the 500000 brought
		// in, leaving 100000.
		assertEquals(place == 1 ? 600000 + 1000000 : 100000, LordStore.getInstance().getGold(0));
	}

	@Test
	public void leavingAChipSessionBetweenGamesCostsTheChipsBroughtIn() throws Exception {
		GameActivity activity = FreeModeTest.openRoom(2, 2);
		LordStore.getInstance().saveResult(600000, 0, 2);
		GameTable table = activity.gameView.logicThread.table;
		table.startNewGame();
		FreeModeTest.quietTable(activity);
		// Seat 0 is left with a single card to lead, so playing it wins game 1 at once.
		FreeModeTest.give(table.seats[0], 9);
		FreeModeTest.lead(table, 0);
		FreeModeTest.play(table.seats[0], 9);	// game 1 won with the last card
		activity.gameView.logicThread.updating = true;	// the result dialog fades in
		tapContinue(table);
		// matchState 0 shows the session is still running after the first game.
		assertEquals(0, table.matchState);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();	// 是
		shadowOf(Looper.getMainLooper()).idle();
		// Leaving between games loses the 500000 brought in: 600000 - 500000 = 100000.
		assertEquals(100000, LordStore.getInstance().getGold(0));
		assertTrue(activity.isFinishing());
	}
}
