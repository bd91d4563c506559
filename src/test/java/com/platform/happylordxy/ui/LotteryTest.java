/*
 * Plays the champions' lottery end to end in an opened game room holding 1000 coins. A tap starts
 * the draw and the test waits for it to finish. A second tap at the same spot claims the prize,
 * after which the screen must return to a first-place result. The prize must be credited to coins
 * or champion points, whichever the stage says.
 */
package com.platform.happylordxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.platform.happylordxy.Host;
import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.ai.FreeModeTest;
import com.platform.happylordxy.asset.LordStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LotteryTest {

	@Test
	public void theChampionsLotteryCreditsItsPrizeAndReturnsToTheResult() throws Exception {
		GameActivity activity = FreeModeTest.openRoom(1, 0);
		LordStore.getInstance().saveResult(1000, 0, 2);
		int points = LordStore.getInstance().getGuanjunfen();
		activity.showLottery();
		ViewGroup content = activity.findViewById(android.R.id.content);
		LotteryView lottery = (LotteryView) content.getChildAt(0);
		lottery.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_UP, 361, 445));	// 开始
		// Polls for at most 20 seconds (200 × 100 ms) until the draw sets finished.
		for (int i = 0; i < 200 && !lottery.finished; i++) {
			Thread.sleep(100);
		}
		assertTrue(lottery.finished);
		lottery.dispatchTouchEvent(Host.touch(MotionEvent.ACTION_UP, 361, 445));	// 领奖
		// Runs pending main-looper tasks, so the switch to the result view has happened before the
		// content is read.
		shadowOf(Looper.getMainLooper()).idle();
		View shown = content.getChildAt(0);
		assertTrue(shown instanceof ResultView);
		ResultView result = (ResultView) shown;
		assertEquals(1, result.place);
		assertTrue(result.drawIndex > 0);
		// Stage 0 pays drawIndex coins and stage 1 pays drawIndex champion points, leaving the
		// other total unchanged; for example, stage 0 with drawIndex 5 expects 1005 coins.
		assertEquals(result.stage == 0 ? 1000 + result.drawIndex : 1000, LordStore.getInstance().getGold(0));	// coins
		assertEquals(result.stage == 1 ? points + result.drawIndex : points, LordStore.getInstance().getGuanjunfen());	// champion points
	}
}
