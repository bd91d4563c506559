package com.platform.happylordxy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.Host;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuTest {

	static MenuActivity openMenu(int mode) {
		Host.startMusicService();
		Robolectric.buildActivity(MainActivity.class).setup();
		GameConfig.selectedMode = mode;
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		SettingsManager.getInstance().markHuadongTipSeen();
		shadowOf(Looper.getMainLooper()).idle();
		return menu;
	}

	static void tap(View view, int x, int y) {
		view.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_DOWN, x, y));
		view.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_UP, x, y));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static Intent startedAfterASecond(MenuActivity menu) throws InterruptedException {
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
		tap(menu.getWindow().getDecorView(), 103, 130);	// 初级场
		Intent game = startedAfterASecond(menu);
		assertNotNull(game);
		assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
		assertEquals(0, game.getIntExtra(GameConfig.intentModeKey, -1));
	}
}
