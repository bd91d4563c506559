/*
 * Shows the leaderboard. A drawn background view has a one-column grid laid over a fixed area. The
 * grid's adapter is rebuilt from the same ranking XML whenever the tab changes: tab 0 parses name
 * and count pairs, tab 1 name and fortune pairs. Releasing resources recycles the background,
 * drops the grid and clears the shared small bitmaps.
 */
package com.platform.happylordxy.activity;

import android.widget.FrameLayout;
import android.widget.GridView;

import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.MusicBinding;
import com.platform.happylordxy.ui.MenuOverlay;
import com.platform.happylordxy.ui.RankListAdapter;
import com.platform.happylordxy.ui.RankScreenView;

/**
 * 排行界面：游戏币榜与冠军分榜
 */
public class PaihangActivity extends BaseActivity {
	private RankScreenView rankView = null;		// 排行界面视图
	GridView rankGrid = null;					// 排行列表
	MusicBinding musicBinding = new MusicBinding();

	@Override
	public final void initData() {
		GameUtils.initScreenMetrics(this);
		ImageLoader.getInstance().init(getApplicationContext());
		SettingsManager.getInstance().init(getApplicationContext());
		LordStore.getInstance().initialize(getApplicationContext());
		MenuOverlay.getInstance().init(this);
	}

	@Override
	public final void initViews() {
		rankView = new RankScreenView(this);
		setContentView(rankView);
		rankGrid = new GridView(this);
		rankGrid.setNumColumns(1);
		// 760 by 355 design units at offset 28, 110, scaled per axis. For example, at scaleX 1.5
		// and scaleY 1.25 the grid is 1140 by 443 px.
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams((int) (760 * GameConfig.scaleX),
				(int) (355 * GameConfig.scaleY));
		layoutParam.leftMargin = (int) (28 * GameConfig.scaleX);
		layoutParam.topMargin = (int) (110 * GameConfig.scaleY);
		layoutParam.gravity = 51;
		addContentView(rankGrid, layoutParam);
		// The coin board is shown first.
		switchTab(0);
	}

	/** 切换榜单：0 游戏币，1 冠军分 */
	public final void switchTab(int mode) {
		if (mode == 0) {
			// A new adapter is made on each switch, so GameConfig.rankingXml is parsed again every
			// time.
			rankGrid.setAdapter(new RankListAdapter(this, 0, GameUtils.parseNameCountXml(GameConfig.rankingXml)));
		} else {
			rankGrid.setAdapter(new RankListAdapter(this, 1, GameUtils.parseNameFortuneXml(GameConfig.rankingXml)));
		}
	}

	@Override
	public final void initListeners() {
		GameConfig.startMusicKey = "begin music";
		musicBinding.bind(this);
	}

	@Override
	public final void releaseResources() {
		// The null check keeps a repeated release from recycling the view twice.
		if (rankView != null) {
			rankView.recycle();
			rankView = null;
		}
		rankGrid = null;
		BitmapRef.clearSmall();
	}

	@Override
	public final void stopServices() {
		musicBinding.unbind();
	}

	@Override
	public final void pauseGame() {
		if (musicBinding.musicService != null) {
			musicBinding.musicService.pauseMusic("begin music", true);
		}
	}

	@Override
	public final void resumeGame() {
		if (musicBinding.musicService != null) {
			musicBinding.musicService.playMusic("begin music");
		}
		MenuOverlay.getInstance().init(this);
	}
}
