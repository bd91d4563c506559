/*
 * Drives the levels and ranking screens as a player would: a tap on the main screen's bottom bar
 * starts an activity, which the test then builds from the intent MainActivity sent. Grid rows are
 * drawn into a recording canvas so their texts and medal positions can be checked. Further tests
 * cover the level and tier tables and the ranking XML parser.
 */
package com.platform.happylordxy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.platform.happylordxy.Host;
import com.platform.happylordxy.activity.LevelActivity;
import com.platform.happylordxy.activity.MainActivity;
import com.platform.happylordxy.activity.PaihangActivity;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.RankEntry;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The 800×480 landscape mdpi qualifiers make one dp one pixel, which the tap height of 440 and the
 * medal x of 630 below rely on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class LevelsAndRankingsTest {

	/** Records what a view draws. */
	static final class Recorder extends Canvas {
		/**
		 * Only drawText(String, x, y, Paint) and drawBitmap(Bitmap, x, y, Paint) are captured, and
		 * neither paints anything; other draw calls go to the backing bitmap.
		 */
		final List<String> texts = new ArrayList<>();
		final List<Float> bitmapsAtX = new ArrayList<>();

		Recorder() {
			// The backing bitmap matches the 800-pixel screen width, so calls that are not
			// overridden still have somewhere to draw.
			super(Bitmap.createBitmap(800, 100, Bitmap.Config.ARGB_8888));
		}

		@Override
		public void drawText(String text, float x, float y, Paint paint) {
			texts.add(text);
		}

		@Override
		public void drawBitmap(Bitmap bitmap, float x, float y, Paint paint) {
			bitmapsAtX.add(x);
		}
	}

	static Recorder draw(View view) {
		Recorder recorder = new Recorder();
		view.draw(recorder);
		return recorder;
	}

	/**
	 * Taps x on the bottom bar of a fresh main screen and returns the activity that tap started,
	 * built and set up from its intent; the tests assert that 370 opens the levels screen and 496
	 * the rankings.
	 */
	static Activity openFromBottomBar(int x) throws ClassNotFoundException {
		Host.startMusicService();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		BottomBar.getInstance().onTouch(Host.touch(MotionEvent.ACTION_DOWN, x, 440));
		BottomBar.getInstance().onTouch(Host.touch(MotionEvent.ACTION_UP, x, 440));
		// Runs any tasks pending on the main looper, so an activity start posted by the tap has
		// happened before the next started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent next = shadowOf(main).getNextStartedActivity();
		// The component's class name is turned back into a class so Robolectric builds that same
		// activity, with the intent's extras.
		Class<? extends Activity> kind = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(kind, next).setup().get();
	}

	static GridView grid(Activity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// Assumes the grid is the content view's second child; with another layout order this cast
		// fails.
		return (GridView) content.getChildAt(1);
	}

	@Test
	public void theLevelsScreenListsTheLevelsWithMedalsForWhatThePlayerHas() throws Exception {
		Activity levels = openFromBottomBar(370);	// 等级
		assertTrue(levels instanceof LevelActivity);
		// Gives 600 coins and 60 champion points, enough for the medals of levels 0 and 1 but
		// below level 2's 1000 coins; the rows are built by getView afterwards, so they see these
		// values.
		LordStore.getInstance().saveResult(600, 0, 2);
		LordStore.getInstance().setGuanjunfen(60);
		GridView grid = grid(levels);
		assertEquals(25, grid.getAdapter().getCount());
		boolean[] medal = new boolean[25];
		for (int level = 0; level < 25; level++) {
			Recorder row = draw(grid.getAdapter().getView(level, null, grid));
			assertTrue(row.texts.contains(GameConfig.levelNames[level]));
			// A medal counts as shown when the row draws a bitmap at x 630.
			medal[level] = row.bitmapsAtX.contains(630f);
		}
		assertTrue(medal[0]);	// 50 coins, 0 points
		assertTrue(medal[1]);	// 500 coins, 50 points
		assertTrue(!medal[2]);	// 1000 coins, 500 points
	}

	@Test
	public void theRankingBoardsPlaceThePlayerByHisCoinsAndPoints() throws Exception {
		Activity ranks = openFromBottomBar(496);	// 排行
		assertTrue(ranks instanceof PaihangActivity);
		// Saves 140,000,000 coins before the coin board is selected; GameUtils.calcCoinReward then
		// gives the 1-based place, 1 to 10, where the player's row should appear.
		LordStore.getInstance().saveResult(140000000, 0, 2);
		((PaihangActivity) ranks).switchTab(0);
		int place = GameUtils.calcCoinReward(140000000);
		assertTrue(place >= 1 && place <= 10);
		GridView grid = grid(ranks);
		// getView positions are 0-based, so place 3, for example, is row 2; the player's row is
		// labelled 我.
		assertTrue(draw(grid.getAdapter().getView(place - 1, null, grid)).texts.contains("我"));
		LordStore.getInstance().saveResult(900000000, 0, 2);
		// More coins must give a smaller number, that is a higher place.
		assertTrue(GameUtils.calcCoinReward(900000000) < place);

		((PaihangActivity) ranks).switchTab(1);
		grid = grid(ranks);
		Recorder first = draw(grid.getAdapter().getView(0, null, grid));
		// The top row of the points board must carry this exact text, whatever the player's coins.
		assertTrue(first.texts.contains("冠军分：95645236"));
	}

	/**
	 * Both lookups return 1-based indexes: levels step to 2 at 500 coins and reach 25 at
	 * 90,000,000; tiers step from 1 to 2 at 50 points and are 25 by 100,000.
	 */
	@Test
	public void levelAndTierIndexesAtTheEdgesOfTheirTables() {
		assertEquals(1, GameConfig.getLevelIndex(0));
		assertEquals(1, GameConfig.getLevelIndex(499));
		assertEquals(2, GameConfig.getLevelIndex(500));
		assertEquals(24, GameConfig.getLevelIndex(89999999));
		assertEquals(25, GameConfig.getLevelIndex(90000000));
		assertEquals(1, GameConfig.getTierIndex(49));
		assertEquals(2, GameConfig.getTierIndex(50));
		assertEquals(25, GameConfig.getTierIndex(100000));
	}

	/**
	 * One item feeds both boards: nm and cn give the coin entry's name and count, and nm2 and gf
	 * give the points entry's name and fortune.
	 */
	@Test
	public void theRankingXmlGivesBothBoardsAndEmptyMeansTheBuiltInOne() {
		String xml = "<msg><exc><item><nm>甲</nm><cn>12</cn><nm2>乙</nm2><gf>34</gf></item></exc></msg>";
		RankEntry coins = (RankEntry) GameUtils.parseNameCountXml(xml).get(0);
		RankEntry points = (RankEntry) GameUtils.parseNameFortuneXml(xml).get(0);
		assertEquals("甲", coins.name);
		assertEquals(12, coins.count);
		assertEquals("乙", points.fortuneName);
		assertEquals(34, points.fortune);
		// An empty string yields ten entries, the built-in board.
		assertEquals(10, GameUtils.parseNameCountXml("").size());
	}
}
