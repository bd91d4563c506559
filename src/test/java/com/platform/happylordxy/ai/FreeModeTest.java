package com.platform.happylordxy.ai;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.platform.happylordxy.Host;
import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.data.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class FreeModeTest {

	static GameActivity openRoom(int mode, int room) {
		GameConfig.selectedMode = mode;
		Host.startMusicService();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
				.putExtra(GameConfig.intentModeKey, room);
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	/** Plays the table to its end: the player bids 3 and plays by hint, the computer seats play themselves. */
	static void playToEnd(GameTable table) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 240000;
		while (table.phase != 4 && System.currentTimeMillis() < deadline) {
			if (table.phase == 1 && table.turnIndex == 0 && table.seats[0].active) {
				table.seats[0].setHint(3);
			} else if (table.phase == 2 && table.turnIndex == 0 && table.seats[0].active) {
				table.seats[0].playHint(true);
			}
			Thread.sleep(50);
		}
		assertEquals(4, table.phase);
	}

	@Test
	public void freeRoomPlaysAWholeGameAndSettlesTheCoins() throws Exception {
		GameActivity activity = openRoom(0, 0);
		GameTable table = activity.gameView.logicThread.gameData;
		assertEquals(1, table.phase);
		assertEquals(17, table.seats[0].hand.count);
		assertEquals(17, table.seats[1].hand.count);
		assertEquals(17, table.seats[2].hand.count);
		for (int i = 0; i < 3; i++) {
			assertNotNull(table.lordCards[i]);
		}
		LordStore.getInstance().saveResult(100000, 0, 2);

		playToEnd(table);

		int landlordCards = 0;
		for (int i = 0; i < 3; i++) {
			if (table.seats[i].mode == 2) {
				landlordCards++;
			}
		}
		assertEquals(1, landlordCards);
		int unit = GameConfig.bonusAmounts[0] * table.bidLevel * table.multiplier;
		assertEquals(table.seats[0].mode == 2 ? 2 * unit : unit, Math.abs(table.score));
		assertEquals(100000 + table.score, LordStore.getInstance().getGold(0));
		assertTrue(table.resultPanel.isVisible());

		Thread.sleep(1500);	// the panel fades in
		table.onTouch(Host.touch(MotionEvent.ACTION_DOWN, 660, 340));
		table.onTouch(Host.touch(MotionEvent.ACTION_UP, 660, 340));	// next
		assertFalse(table.resultPanel.isVisible());
		assertEquals(1, table.phase);
		assertEquals(17, table.seats[0].hand.count);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
