/*
 * Robolectric tests of the room menu for the three mode groups. Each test opens the menu through
 * openMenu, taps screen points at 800x480, and uses startedAfterASecond to catch the game activity
 * that the menu opens after a delay. The tests check the room number sent in the intent, the
 * league entry fees, locked rooms, and that a tap beside the open mode menu only closes it.
 */
package com.platform.happylordxy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.platform.happylordxy.Host;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.dialog.ActivityDialog;
import com.platform.happylordxy.ui.ContestView;
import com.platform.happylordxy.data.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuTest {

	/**
	 * MainActivity is built first so the menu starts after the app's first screen, as in normal
	 * use. selectedMode must be set before MenuActivity is built, because the menu is checked for
	 * that mode group.
	 */
	static MenuActivity openMenu(int mode) {
		Host.startMusicService();
		Robolectric.buildActivity(MainActivity.class).setup();
		GameConfig.selectedMode = mode;
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// The tip is marked as seen before the looper runs, so the taps that follow reach the
		// menu.
		SettingsManager.getInstance().markHuadongTipSeen();
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	static Intent startedAfterASecond(MenuActivity menu) throws InterruptedException {
		// The check is polled up to 40 times, 100 ms apart, about four seconds in all, because the
		// menu opens the next screen only after a delay. It returns the first started intent, or
		// null if none arrives in that time.
		for (int i = 0; i < 40; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
			Intent next = shadowOf(menu).getNextStartedActivity();
			if (next != null) {
				return next;
			}
		}
		return null;
	}

	@Test
	public void freeRoomOpensTheGameForThatRoom() throws Exception {
		MenuActivity menu = openMenu(0);
		Host.tap(menu.getWindow().getDecorView(), 103, 130);	// 初级场
		Intent game = startedAfterASecond(menu);
		assertNotNull(game);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// -1 is the default, so a missing extra fails the check rather than passing as room 0.
		assertEquals(0, game.getIntExtra(GameConfig.intentModeKey, -1));
	}

	@Test
	public void aLeagueRegionOpensItsContestViewAndStartsAfterTheFee() throws Exception {
		MenuActivity menu = openMenu(1);
		// The player is given 5000 coins, and the fee check at the end is measured from that
		// amount.
		LordStore.getInstance().saveResult(5000, 0, 2);
		Host.tap(menu.getWindow().getDecorView(), 460, 100);	// 第二赛区
		// The tap at 460,100 selects region index 1.
		assertEquals(1, menu.selectedIndex);
		View contest = ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(contest instanceof ContestView);

		Host.tap(contest, 576, 420);	// 开始: 500 champion points needed, the player has 10
		assertTrue(ActivityDialog.getInstance().isVisible());
		assertNull(startedAfterASecond(menu));
		// The dialog is hidden so the next taps reach the contest view.
		ActivityDialog.getInstance().show(false, 0);

		Host.tap(contest, 60, 440);	// 返回
		// Entering region 0 directly replaces the contest view, so it is looked up again.
		menu.enterMode(0);		// 第一赛区
		contest = ((ViewGroup) menu.findViewById(android.R.id.content)).getChildAt(0);
		Host.tap(contest, 576, 420);
		Host.tap(contest, 576, 420);	// a second tap while the game opens takes no second fee
		Intent game = startedAfterASecond(menu);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(0, game.getIntExtra(GameConfig.intentModeKey, -1));
		Thread.sleep(500);	// a second starter would have taken its fee by now
		// Exactly one coin fee and one champion-point fee are taken from 5000 coins and 10 points.
		// A second starter would have made each total lower.
		assertEquals(5000 - GameConfig.feeCoins[0], LordStore.getInstance().getGold(0));
		assertEquals(10 - GameConfig.feeChampionPoints[0], LordStore.getInstance().getGuanjunfen());
	}

	@Test
	public void aChipRoomOpensTheGameForThatRoom() throws Exception {
		MenuActivity menu = openMenu(2);
		Host.tap(menu.getWindow().getDecorView(), 460, 190);	// 财主捞金
		Intent game = startedAfterASecond(menu);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		// In the chip mode group the tile at 460,190 opens room 3, not a room counted from 0
		// inside the group.
		assertEquals(3, game.getIntExtra(GameConfig.intentModeKey, -1));
	}

	@Test
	public void aLockedRoomOffersItsUnlockAndTheStandInLeavesItLocked() throws Exception {
		MenuActivity menu = openMenu(0);
		Host.tap(menu.getWindow().getDecorView(), 278, 130);	// 中级场, locked
		assertNull(startedAfterASecond(menu));
		// The tap shows the payment toast that is asserted here and starts no game, and room 2
		// stays locked.
		assertEquals("支付未完成：本版本不支持付费", ShadowToast.getTextOfLatestToast());
		assertTrue(SettingsManager.getInstance().isLocked(2));
	}

	@Test
	public void aTapBesideTheOpenModeMenuOnlyClosesItAndTheNoticeOffersNothingToBuy() throws Exception {
		MenuActivity menu = openMenu(0);
		View screen = menu.getWindow().getDecorView();
		Host.tap(screen, 400, 30);	// the mode menu
		// The test reads isLoading as true while the mode menu is open.
		assertTrue(menu.isLoading());
		Host.tap(screen, 103, 130);	// over 初级场
		assertFalse(menu.isLoading());
		// A tap over a room tile while the menu is open must not start that room.
		assertNull(startedAfterASecond(menu));

		Host.tap(screen, 400, 30);
		Host.tap(screen, 334, 280);	// 活动
		assertTrue(ActivityDialog.getInstance().isVisible());
		Host.tap(screen, 380, 390);	// where a rewarded notice has its apply button
		assertTrue(ActivityDialog.getInstance().isVisible());
		// No toast is shown, so the tap where an apply button would be triggers nothing.
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
