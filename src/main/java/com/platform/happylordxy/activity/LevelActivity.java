/*
 * Shows the area-selection screen: a background view with a one-column grid laid over it, plus the
 * start-screen music. Data and managers are initialised first, the views are built next, and music
 * binds last. Pause and resume stop and restart the same music key, and release drops the views
 * and the small bitmaps.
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
import com.platform.happylordxy.ui.LevelListAdapter;
import com.platform.happylordxy.ui.LevelView;
import com.platform.happylordxy.ui.MenuOverlay;

public class LevelActivity extends BaseActivity {
	private LevelView levelView = null;		// 选区界面视图
	private GridView levelGrid = null;	// 选区Grid引用
	private LevelListAdapter levelAdapter = null;	// 选区Grid的Adapter
	MusicBinding musicBinding = new MusicBinding();		// 音乐以及服务的定义

	@Override
	public final void initData() {
		GameUtils.initScreenMetrics(this);	// 手机屏幕初始化
		ImageLoader.getInstance().init(getApplicationContext());	// 图像加载器的初始化
		SettingsManager.getInstance().init(getApplicationContext());
		LordStore.getInstance().initialize(getApplicationContext());
		MenuOverlay.getInstance().init(this);	// 菜单UI的加载
	}

	@Override
	public final void initViews() {
		levelView = new LevelView(this);
		setContentView(levelView);

		levelAdapter = new LevelListAdapter(this);	// 选区界面适配器
		levelGrid = new GridView(this);
		levelGrid.setNumColumns(1);
		levelGrid.setAdapter(levelAdapter);
		// Sizes are in design units scaled to the screen. For example, with scaleY 2.0 the height
		// is 710.
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams((int) (760 * GameConfig.scaleX),
				(int) (355 * GameConfig.scaleY));
		layoutParam.leftMargin = (int) (28 * GameConfig.scaleX);
		layoutParam.topMargin = (int) (110 * GameConfig.scaleY);
		layoutParam.gravity = 51;	// 左上角对齐
		// Added after setContentView, which would otherwise remove the grid; it overlays the level
		// view.
		addContentView(levelGrid, layoutParam);
	}	// initViews end;

	@Override
	public final void initListeners() {
		// The key set here is the same name that pauseGame and resumeGame pass to the music
		// service.
		GameConfig.startMusicKey = "begin music";
		musicBinding.bind(this);	// 音乐绑定
	}

	@Override
	public final void releaseResources() {
		if (levelView != null) {	// LevelView 的静态释放方法
			// Calls a static method rather than an instance release, then drops the reference.
			LevelView.noop();
			levelView = null;
		}
		
		levelGrid = null;
		
		// Only the small bitmaps are cleared here, while GameActivity clears the large ones.
		BitmapRef.clearSmall();	// 清除小图资源
	}

	@Override
	public final void stopServices() {
		musicBinding.unbind();	// 解绑定到音乐服务
	}

	@Override
	public final void pauseGame() {
		/* 暂停背景音乐 */
		if (musicBinding != null && musicBinding.musicService != null) {
			musicBinding.musicService.pauseMusic("begin music", true);
		}
	}

	@Override
	public final void resumeGame() {
		if (musicBinding != null && musicBinding.musicService != null) {
			musicBinding.musicService.playMusic("begin music");
		}
		// The menu is initialised again on each resume, as in GameActivity.
		MenuOverlay.getInstance().init(this);
	}
}
