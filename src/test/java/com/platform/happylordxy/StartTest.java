package com.platform.happylordxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;

import com.platform.happylordxy.activity.MainActivity;
import com.platform.happylordxy.activity.MenuActivity;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartTest {

	@Test
	public void freeTileOpensMenuForFreeMode() throws Exception {
		Host.startMusicService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		SettingsManager.getInstance().markFirstEntered();
		Thread.sleep(6500);	// 启动画面
		GameConfig.selectedMode = 2;
		main.mainView.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_DOWN, 120, 200));
		main.mainView.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_UP, 120, 200));
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, GameConfig.selectedMode);
		assertTrue(main.mainView.isShown());
	}
}
