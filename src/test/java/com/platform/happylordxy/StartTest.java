/*
 * Robolectric tests of what happens around start-up on an 800x480 landscape screen: the free tile
 * opening the menu, which music plays on which screen, text scaling, data kept across a restart,
 * and analytics events stored on pause. The tests that build an activity first bind the music
 * service through Host and then build MainActivity, as the app itself would start. Created media
 * players are captured through a shadow listener and found again by the raw resource they play.
 */
package com.platform.happylordxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.activity.MainActivity;
import com.platform.happylordxy.activity.MenuActivity;
import com.platform.happylordxy.ai.FreeModeTest;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.MusicService;
import com.platform.happylordxy.data.PlayerEntry;
import com.umeng.analytics.AnalyticsFacade;
import com.umeng.common.AppKeyProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

	@Test
	public void freeTileOpensMenuForFreeMode() throws Exception {
		Host.startMusicService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SettingsManager.getInstance().markFirstEntered();
		Thread.sleep(6500);	// 启动画面
		// The mode is set to a value other than the free mode, so the assertion below shows that
		// the tap itself sets it back to 0.
		GameConfig.selectedMode = 2;
		// At 800x480 the point 120,200 falls on the free tile of the main screen.
		main.mainView.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_DOWN, 120, 200));
		main.mainView.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_UP, 120, 200));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, GameConfig.selectedMode);
		assertTrue(main.mainView.isShown());
	}

	/** The newest player made for this raw sound. */
	static MediaPlayer player(List<MediaPlayer> players, int rawId) {
		// The search runs from the newest player back, so a sound whose player was made again
		// returns its latest player rather than one that was already let go; it returns null if
		// nothing plays that resource.
		for (int i = players.size() - 1; i >= 0; i--) {
			if (shadowOf(players.get(i)).getSourceResId() == rawId) {
				return players.get(i);
			}
		}
		return null;
	}

	@Test
	public void theMainScreenPlaysItsMusicTheTopBarSwitchStopsItAndAGamePlaysItsOwn() throws Exception {
		List<MediaPlayer> players = new ArrayList<>();
		// The listener must be set before the service starts, so every player it makes is recorded
		// in creation order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		Host.startMusicService();
		Robolectric.buildActivity(MainActivity.class).setup();
		// Running the main looper lets posted playback start before isPlaying is checked.
		shadowOf(Looper.getMainLooper()).idle();
		MediaPlayer begin = player(players, R.raw.bg_music);
		assertTrue(begin.isPlaying());
		assertFalse(player(players, R.raw.playbg).isPlaying());

		View menu = Robolectric.buildActivity(MenuActivity.class).setup().get().getWindow().getDecorView();
		SettingsManager.getInstance().markHuadongTipSeen();
		shadowOf(Looper.getMainLooper()).idle();
		// The same point toggles the music, so two taps must leave it playing again.
		Host.tap(menu, 716, 14);	// music off
		assertFalse(begin.isPlaying());
		Host.tap(menu, 716, 14);	// music on
		assertTrue(begin.isPlaying());

		FreeModeTest.openRoom(0, 0);	// the game binds its own service
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player(players, R.raw.playbg).isPlaying());
		assertFalse(player(players, R.raw.bg_music).isPlaying());

		// A second instance is created and destroyed, and both sounds are expected to reach END.
		// This includes the players started through the bound instance.
		Robolectric.buildService(MusicService.class).create().destroy();	// a service that ends lets its players go
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(players, R.raw.bg_music)).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player(players, R.raw.playbg)).getState());
	}

	@Test
	public void textKeepsItsSizeFromFrameToFrameOnAScaledScreen() {
		// The old scale is saved and restored before the assertion, so a failing check cannot
		// leave scaleX at 2 for later tests.
		float scale = GameConfig.scaleX;
		GameConfig.scaleX = 2;
		Paint paint = new Paint();
		paint.setTextSize(20);
		CanvasDrawer drawer = new CanvasDrawer(new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		drawer.drawText("1", 0, 20, paint);
		drawer.drawText("2", 0, 20, paint);
		GameConfig.scaleX = scale;
		// With scaleX at 2, a drawer that scaled the paint in place would leave 40 after the first
		// call and 80 after the second; the size must still be 20.
		assertEquals(20, paint.getTextSize(), 0);
	}

	@Test
	public void coinsChampionPointsAndTheGuideAreKeptWhenTheAppStartsAgain() {
		Host.startMusicService();
		Robolectric.buildActivity(MainActivity.class).setup();
		// The coins are stored for player 0 before the restart; getGold(0) reads them back
		// afterwards.
		LordStore.getInstance().saveResult(123456, 0, 1);
		LordStore.getInstance().setGuanjunfen(789);
		SettingsManager.getInstance().markFirstEntered();
		PlayerEntry before = GameConfig.playerList.get(0);

		// Building MainActivity again stands for a new start of the app, and the player list is
		// rebuilt from storage.
		Robolectric.buildActivity(MainActivity.class).setup();
		assertNotSame(before, GameConfig.playerList.get(0));	// fresh players, read back from SQLite
		assertEquals(123456, LordStore.getInstance().getGold(0));
		assertEquals(789, LordStore.getInstance().getGuanjunfen());
		assertFalse(SettingsManager.getInstance().isFirstEnter());
	}

	@Test
	public void eventsTrackedWhileTheAppRunsAreKeptWhenItPauses() throws Exception {
		Host.startMusicService();
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
		AnalyticsFacade.trackEvent(main.get(), "choujiang", "modeIndex<0;money<1000");
		main.pause();
		String key = "events_" + AppKeyProvider.getAppKey(main.get());
		// The store is polled at most 50 times, 100 ms apart, so the check gives up after about
		// five seconds.
		for (int i = 0; i < 50 && AnalyticsFacade.getPreference(main.get(), key).isEmpty(); i++) {
			Thread.sleep(100);	// stored on a background thread
		}
		assertTrue(AnalyticsFacade.getPreference(main.get(), key).contains("modeIndex<0;money<1000"));
	}
}
