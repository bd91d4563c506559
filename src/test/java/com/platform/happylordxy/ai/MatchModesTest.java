package com.platform.happylordxy.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.platform.happylordxy.Host;
import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.PlayerEntry;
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
		Thread.sleep(1300);	// the result dialog fades in
		table.onTouch(Host.touch(MotionEvent.ACTION_DOWN, 380, 350));
		table.onTouch(Host.touch(MotionEvent.ACTION_UP, 380, 350));	// 继续
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aLeagueInRegionZeroIsPlayedThroughItsRoundsToTheResult() throws Exception {
		GameActivity activity = FreeModeTest.openRoom(1, 0);
		GameTable table = activity.gameView.logicThread.gameData;
		assertEquals(6, GameConfig.playerList.size());
		int gold = 100000;
		LordStore.getInstance().saveResult(gold, 0, 2);
		int champions = SettingsManager.getInstance().getLevelRecord(0).passCount;
		GameConfig.roomBestRanks[0] = -1;

		FreeModeTest.playToEnd(table);
		int myScore = GameUtils.findPlayerByDeskId(0).score;
		assertEquals(600 + table.score, myScore);
		tapContinue(table);
		int place = GameUtils.findSeatIndex(0) + 1;
		if (place <= 3) {	// through to the final table: the lower half is out
			table.continueRound(new boolean[3]);
			assertEquals(3, GameConfig.playerList.size());
			assertEquals(3, GameConfig.rankingList.size());
			FreeModeTest.playToEnd(table);
			tapContinue(table);
			place = GameUtils.findSeatIndex(0) + 1;
		}
		assertEquals(2, table.matchState);
		table.showResult(-1, -1);	// 结果
		assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof ResultView);
		int[] prizes = { GameConfig.rewardCoinsC[0], GameConfig.goldPackPrices[0], GameConfig.goldPackBonus[0] };
		assertEquals(place <= 3 ? gold + prizes[place - 1] : gold, LordStore.getInstance().getGold(0));
		assertEquals(place == 1 ? champions + 1 : champions, SettingsManager.getInstance().getLevelRecord(0).passCount);
		assertEquals(place, GameConfig.roomBestRanks[0]);
	}

	@Test
	public void eliminationHalvesTheFieldAndScoreCardsMultiplyTheRound() throws Exception {
		GameActivity activity = FreeModeTest.openRoom(1, 1);	// 12 players
		GameTable table = FreeModeTest.quietTable(activity);
		GameUtils.sortSeatsById();
		GameUtils.moveExtraToBench();
		assertEquals(6, GameConfig.playerList.size());
		assertEquals(6, GameConfig.rankingList.size());
		for (PlayerEntry kept : GameConfig.playerList) {
			for (PlayerEntry out : GameConfig.rankingList) {
				assertTrue(kept.score >= out.score);
			}
		}

		SettingsManager.getInstance().setJifen(2, 1);
		table.playRound(new boolean[] { true, false, false });
		FreeModeTest.quietTable(activity);
		assertEquals(0, SettingsManager.getInstance().getJifen(2));
		table.seats[0].mode = 2;
		table.seats[1].mode = 1;
		table.seats[2].mode = 1;
		FreeModeTest.give(table.seats[0], 9);
		FreeModeTest.lead(table, 0);
		int before = LordStore.getScore(0);
		FreeModeTest.play(table.seats[0], 9);
		int unit = GameConfig.roomLevelIds[1] * 1 * 1;
		assertEquals(before + unit * 2 * 2, LordStore.getScore(0));	// landlord x2, card x2
	}

	@Test
	public void aChipSessionTakesTheChipsSettlesInChipsAndEnds() throws Exception {
		GameActivity activity = FreeModeTest.openRoom(2, 2);	// 带入筹码 50万, two games
		GameTable table = activity.gameView.logicThread.gameData;
		assertEquals(0, table.phase);	// the player's 200 coins fall short
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		LordStore.getInstance().saveResult(600000, 0, 2);
		table.startNewGame();
		assertEquals(100000, LordStore.getInstance().getGold(0));
		FreeModeTest.playToEnd(table);
		assertEquals(500000 + table.score, LordStore.getScore(0));
		tapContinue(table);
		assertTrue(table.resultPanel.isVisible());
		Thread.sleep(1300);
		table.onTouch(Host.touch(MotionEvent.ACTION_DOWN, 660, 340));
		table.onTouch(Host.touch(MotionEvent.ACTION_UP, 660, 340));	// next: 100000 coins are under the room's 500000
		assertTrue(table.resultPanel.isVisible());
		assertEquals(4, table.phase);

		int place = 1;
		for (int i = 1; i < 3; i++) {
			if (LordStore.getScore(i) > LordStore.getScore(0)) {
				place++;
			}
		}
		table.useItems(new boolean[3]);	// after the second game the session ends
		assertEquals(2, table.matchState);
		assertEquals(place == 1 ? 100000 + 1500000 : 100000, LordStore.getInstance().getGold(0));
	}
}
