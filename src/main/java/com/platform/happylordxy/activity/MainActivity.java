/*
 * Runs the start screen. It sets up shared singletons and session state, swaps the content view
 * between the main, help and activity views, and ties background music to the pause and resume
 * hooks. The back key never leaves this screen directly. On the main view it raises the tip panel;
 * on any other view it returns to the main view.
 */
package com.platform.happylordxy.activity;

import android.content.Intent;
import android.view.KeyEvent;

import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.MusicBinding;
import com.platform.happylordxy.dialog.ActivityDialog;
import com.platform.happylordxy.dialog.FirstChargeDialog;
import com.platform.happylordxy.ui.ActivityView;
import com.platform.happylordxy.ui.BottomBar;
import com.platform.happylordxy.ui.HelpView;
import com.platform.happylordxy.ui.MainView;
import com.platform.happylordxy.ui.MenuOverlay;
import com.platform.smspay.mm.PaymentManager;

/**
 * 主界面：模式选择（自由、联赛、筹码、活动），顶部菜单与底部条
 */
public class MainActivity extends BaseActivity {
	public MainView mainView = null;			// 主界面视图
	private HelpView helpView = null;			// 帮助界面
	private ActivityView activityView = null;	// 活动界面
	public MusicBinding musicBinding = new MusicBinding();	// 音乐服务绑定

	@Override
	public final void initData() {
		GameUtils.initScreenMetrics(this);
		GameConfig.resetSession();			// 新的一次启动
		// Built once per launch, right after the session reset, so each start begins with a fresh
		// three-player list.
		GameConfig.buildPlayerList(-1);		// 本位玩家与两名电脑玩家
		ImageLoader.getInstance().init(getApplicationContext());
		SettingsManager.getInstance().init(getApplicationContext());
		LordStore.getInstance().initialize(getApplicationContext());
		ActivityDialog.getInstance().init(this);
		FirstChargeDialog.getInstance().init(this);
		MenuOverlay.getInstance().init(this);
		BottomBar.getInstance().init(this);
		// Payment results go to a callback that holds this activity.
		PaymentManager.getInstance().setCallback(new BillingResultCallback(this));
	}

	@Override
	public final void initViews() {
		mainView = new MainView(this);
		helpView = new HelpView(this, 0);
		activityView = new ActivityView(this);
		// All three views are built up front, so switching screens only swaps the content view.
		setContentView(mainView);
	}

	@Override
	public final void initListeners() {
		GameConfig.startMusicKey = "begin music";
		musicBinding.bind(this);
	}

	/** 进入所选模式的菜单 */
	public final void openMenu() {
		startActivity(new Intent(this, MenuActivity.class));
	}

	/** 返回主界面 */
	public final void showGameView() {
		setContentView(mainView);
	}

	/** 帮助 */
	public final void showOverlayView() {
		setContentView(helpView);
	}

	/** 活动 */
	public final void showInfoView() {
		setContentView(activityView);
	}

	/** 客服 */
	public final void startAnimation() {
		mainView.showServiceNotice();
	}

	/** 兑换 */
	public final void stopAnimation() {
		mainView.showEmptyNotice();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// isShown is true only while mainView is the attached, visible content, which tells
			// the main screen apart from help or activity.
			if (mainView.isShown()) {
				mainView.tipPanel.setShown(true);	// 购买、免费、继续、退出
				mainView.postInvalidate();
			} else {
				showGameView();
			}
			// Back is consumed in both branches.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void releaseResources() {
		BitmapRef.clearSmall();
	}

	@Override
	public final void stopServices() {
		musicBinding.unbind();
	}

	@Override
	public final void pauseGame() {
		// Music is left alone when the binding holds no service.
		if (musicBinding.musicService != null) {
			musicBinding.musicService.pauseMusic("begin music", true);
		}
	}

	@Override
	public final void resumeGame() {
		if (musicBinding.musicService != null) {
			musicBinding.musicService.playMusic("begin music");
		}
		// The shared dialog and overlay singletons are re-initialized with this activity.
		// MenuActivity and PaihangActivity also call init on some of them with themselves.
		ActivityDialog.getInstance().init(this);
		MenuOverlay.getInstance().init(this);
		BottomBar.getInstance().init(this);
		// A flag for the main view to read after the resume.
		mainView.resumePending = true;
	}
}
