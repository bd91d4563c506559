/*
 * Runs the level-selection screen for the three modes. A horizontally selectable page list is laid
 * over a background view, and contest, help and activity views can be swapped in as content.
 * GameConfig.selectedMode decides which page is shown and which branch enterMode takes. Choosing
 * an entry does one of three things: opens the league zone view, asks for payment to unlock a
 * locked free-mode room, or blocks the menu, starts the page's loading animation and launches a
 * starter object for the mode. resetFlags undoes the blocked and loading state when the activity
 * resumes.
 */
package com.platform.happylordxy.activity;

import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.MusicBinding;
import com.platform.happylordxy.dialog.ActivityDialog;
import com.platform.happylordxy.ui.ActivityView;
import com.platform.happylordxy.ui.BottomBar;
import com.platform.happylordxy.ui.ContestView;
import com.platform.happylordxy.ui.HelpView;
import com.platform.happylordxy.ui.MenuGallery;
import com.platform.happylordxy.ui.MenuGalleryAdapter;
import com.platform.happylordxy.ui.MenuOverlay;
import com.platform.happylordxy.ui.MenuView;
import com.platform.happylordxy.ui.ContestMenuView;
import com.platform.smspay.mm.PaymentManager;

/**
 * 菜单界面：自由、联赛、筹码三种模式的场次选择
 */
public class MenuActivity extends BaseActivity {
	public MenuView menuView = null;			// 菜单背景视图
	public MenuGallery modeList = null;			// 三种模式的场次页
	private ContestView contestView = null;		// 联赛赛区界面
	private HelpView helpView = null;			// 帮助界面
	private ActivityView activityView = null;	// 活动界面
	public int selectedIndex = 0;				// 选中的赛区
	private boolean loading = false;			// 模式选择框是否展开
	public MusicBinding musicBinding = new MusicBinding();

	@Override
	public final void initData() {
		GameUtils.initScreenMetrics(this);
		ImageLoader.getInstance().init(getApplicationContext());
		SettingsManager.getInstance().init(getApplicationContext());
		LordStore.getInstance().initialize(getApplicationContext());
		ActivityDialog.getInstance().init(this);
		MenuOverlay.getInstance().init(this);
		BottomBar.getInstance().init(this);
	}

	@Override
	public final void initViews() {
		menuView = new MenuView(this);
		modeList = new MenuGallery(this);
		modeList.setAdapter(new MenuGalleryAdapter(this));
		modeList.setOnItemSelectedListener(new LevelSelectListener(this));
		contestView = new ContestView(this);
		helpView = new HelpView(this, 0);
		activityView = new ActivityView(this);
		// The list must be added back before it can be reselected, because setContentView drops
		// views added earlier.
		showMenu();
		refreshSelection();
	}

	@Override
	public final void initListeners() {
		GameConfig.startMusicKey = "begin music";
		musicBinding.bind(this);
	}

	@Override
	public final void startGame() {
		// Registers this activity by name with the shared message handler.
		ActivityMessageHandler.getInstance().register(this, "MenuActivity");
	}

	/** 显示菜单背景及场次页 */
	private void showMenu() {
		// setContentView replaces the whole content, including a modeList added before. So the
		// list is added again after it every time the menu is shown.
		setContentView(menuView);
		// Full width, 336 design units tall, 60 units below the top, both scaled by scaleY. For
		// example, at scaleY 1.5 it is 504 px tall with a 90 px margin.
		FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				(int) (336 * GameConfig.scaleY));
		layoutParam.topMargin = (int) (60 * GameConfig.scaleY);
		layoutParam.gravity = 51;
		addContentView(modeList, layoutParam);
	}

	public final int getSelectedPosition() {
		return modeList.getSelectedItemPosition();
	}

	/** 显示当前模式的场次页 */
	public final void refreshSelection() {
		// The page index equals the mode number, so the current mode's page is brought into view.
		modeList.setSelection(GameConfig.selectedMode);
		menuView.postInvalidate();
	}

	public final boolean isLoading() {
		return loading;
	}

	/**
	 * Both the background and the selected page are repainted so the new state shows.
	 */
	public final void setLoading(boolean loading) {
		this.loading = loading;
		menuView.postInvalidate();
		// getSelectedView can return null when the gallery has no selected child.
		if (modeList.getSelectedView() != null) {
			modeList.getSelectedView().postInvalidate();
		}
	}

	/** 选中场次：自由场、筹码场开局，联赛进入赛区界面 */
	public final void enterMode(int index) {
		// League: the zone index is remembered and the zone view shown. Its loading flag and
		// buttons are reset so a new start can be pressed.
		if (GameConfig.selectedMode == 1) {
			selectedIndex = index;
			contestView.loading = false;
			contestView.resetButtons();
			setContentView(contestView);
			return;
		}
		// In free mode room 0 is never checked. Other rooms test isLocked(index + 1). For example,
		// index 1 checks lock 2 and, if locked, pays with code 11 instead of starting.
		if (GameConfig.selectedMode == 0 && index > 0 && SettingsManager.getInstance().isLocked(index + 1)) {
			PaymentManager.getInstance().pay(this, index + 10);	// 开启[中级场]、[高级场]、[疯狂场]
			return;
		}
		// The menu stays blocked and the page keeps loading until resetFlags runs, which
		// resumeGame calls.
		menuView.blocked = true;
		((ContestMenuView) modeList.getSelectedView()).startLoading();
		// Mode 0 uses the delayed starter. Any other mode reaching here uses the level starter,
		// since mode 1 returned above.
		if (GameConfig.selectedMode == 0) {
			new DelayedGameStarter(this, index).start();
		} else {
			new LevelGameStarter(this, index).start();
		}
	}

	/** 联赛开始：扣除报名费后进入游戏 */
	public final void startModeTransition() {
		// Marks the zone view as loading while the deduction starter runs; resetFlags clears it.
		contestView.loading = true;
		new ScoreDeductStarter(this).start();
	}

	/** 游戏开始后恢复菜单 */
	public final void resetFlags() {
		// Clears every flag set by enterMode and startModeTransition, so a returning player can
		// choose again.
		menuView.blocked = false;
		contestView.loading = false;
		setLoading(false);
	}

	public final void refreshMenu() {
		// Re-applies the current flag only to trigger the repaints in setLoading.
		setLoading(loading);
	}

	public final void backToPrevious() {
		showMenu();
		refreshSelection();
	}

	public final void showActivityDialog() {
		// Only this dialog collapses the loading state first; support and exchange leave it
		// unchanged.
		setLoading(false);
		// Page scrolling is turned off while the dialog shows. The callback handed to show
		// receives this activity.
		modeList.scrollEnabled = false;
		ActivityDialog.getInstance().setMessages(new String[] { "尊敬的玩家：活动专区，活动不断。", "奖励丰厚，史无前例，敬请期待。", "" });
		ActivityDialog.getInstance().show(true, new MenuReadyCallback(this));
		modeList.getSelectedView().postInvalidate();
	}

	public final void showSupportDialog() {
		modeList.scrollEnabled = false;
		ActivityDialog.getInstance().setMessages(new String[] { "尊敬的玩家，有什么疑问或建议均", "可联系客服QQ：123456789。", "--星河工作室" });
		ActivityDialog.getInstance().show(true, new MenuReadyListener(this));
		modeList.getSelectedView().postInvalidate();
	}

	public final void showExchangeDialog() {
		modeList.scrollEnabled = false;
		ActivityDialog.getInstance().setMessages(new String[] { "尊敬的玩家：兑换专区，", "敬请期待。", "" });
		ActivityDialog.getInstance().show(true, new MenuReadyListener(this));
		modeList.getSelectedView().postInvalidate();
	}

	/** 帮助 */
	public final void showSettingsView() {
		setContentView(helpView);
	}

	/** 活动 */
	public final void showPurchaseView() {
		setContentView(activityView);
	}

	/** 商店 */
	public final void showShopView() {
		// The shop is opened as a payment call with code -1.
		PaymentManager.getInstance().pay(this, -1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only returns from the zone, help or activity views. On the menu itself the default
		// handling applies.
		if (keyCode == KeyEvent.KEYCODE_BACK && !menuView.isShown()) {
			backToPrevious();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void releaseResources() {
		BitmapRef.clearMedium();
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
		ActivityDialog.getInstance().init(this);
		MenuOverlay.getInstance().init(this);
		BottomBar.getInstance().init(this);
		// Clears blocked and loading state left over from a game that was started.
		resetFlags();
	}
}
