/*
 * Draws and handles touches for a menu panel whose layout is fixed by the mode given to the
 * constructor: four lockable tiles (0), two different six-room lists (1 and 2), or a grid of six
 * level buttons (3). handleTouch is called by the owner with raw events. It checks, in order, a
 * swipe-tip overlay, the shared ActivityDialog and the MenuActivity's mode menu, then runs the
 * current mode's hit tests, which end in MenuActivity.enterMode with an index. onDraw paints the
 * same layers bottom to top. While the activity's menuView is blocked, a worker thread started by
 * startLoading advances loadingProgress, redraws a progress bar and then clears blocked.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.activity.MenuActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.FrameAnimation;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.dialog.ActivityDialog;

/**
 * 菜单场次选择控件
 */
public final class ContestMenuView extends View {
	
	/**
	 * Must be a MenuActivity: handleTouch, onDraw and the worker cast it directly to read
	 * isLoading, menuView.blocked and to call enterMode.
	 */
	private Context context = null;
	/**
	 * The first tile has no locked variant, so it is always drawn in this form.
	 */
	private Button chujiOn = null;
	/**
	 * Each Off/On pair sits at the same coordinates. onDraw picks one through
	 * SettingsManager.isLocked, and touch tests only the Off one, so the hit area does not change
	 * with the lock state.
	 */
	private Button zhongjiOff = null;
	private Button zhongjiOn = null;
	private Button gaojiOff = null;
	private Button gaojiOn = null;
	private Button fengkuangOff = null;
	private Button fengkuangOn = null;
	/**
	 * Captions drawn at y 222 under the four mode-0 tiles.
	 */
	private BitmapRef chujiText = null; 
	private BitmapRef zhongjiText = null;
	private BitmapRef gaojiText = null;
	private BitmapRef fengkuangText = null;
	/**
	 * Drawn 114 px right of a locked tile's x, at y 137.
	 */
	private BitmapRef lockIcon = null;
	/**
	 * Labels for the four mode-0 tiles, drawn at y 170 whether or not the tile is locked.
	 */
	private BitmapRef menu10Text = null;
	private BitmapRef menu100Text = null;
	private BitmapRef menu500Text = null;
	private BitmapRef menu1000Text = null;
	/**
	 * Mode-1 room backgrounds in two columns (x 27 and 403) and three rows (y 20, 110, 200). The
	 * array index is the value passed to enterMode.
	 */
	private Button roomBgs[] = new Button[6];
	/**
	 * Same image and positions as roomBgs, but these are separate objects used only by mode 2, so
	 * their touch states are kept apart.
	 */
	private Button roomBgsPressed[] = new Button[6];
	/**
	 * Mode-3 buttons. Touch maps level1 left/right to 0/1, level2 to 2/3 and level3 to 4/5, while
	 * their screen positions follow a different order.
	 */
	private Button level1LeftButton = null;
	private Button level1RightButton = null;
	private Button level2LeftButton = null;
	private Button level2RightButton = null;
	private Button level3LeftButton = null;
	private Button level3RightButton = null;
	/**
	 * One panel image drawn six times under the mode-3 labels.
	 */
	private BitmapRef levelDescription = null;
	/**
	 * Badge images for mode 3. The prize badge replaces the hot one for a slot whose
	 * GameConfig.roomBestRanks entry is above zero.
	 */
	private BitmapRef modeHotBg = null;
	private BitmapRef modePrizeBg = null;
	/**
	 * Set once in the constructor and never changed. It selects the branch in both handleTouch and
	 * onDraw. With a value outside 0..3, only the overlays are drawn and touch falls through to
	 * return false.
	 */
	private int mode = 0;
	/**
	 * Background and two arrow animations for the swipe-tip overlay shown while
	 * SettingsManager.isHuadongTip is true.
	 */
	private BitmapRef menuHuadongBg = null;
	private FrameAnimation arrowLeft = null;
	private FrameAnimation arrowRight = null;

	/**
	 * Background and highlight for the mode menu shown while MenuActivity.isLoading returns true.
	 */
	private BitmapRef modeMenuBg = null;
	private BitmapRef modeSelected = null;
	/**
	 * Four entries stacked at x 302, y 20/80/140/200. The highlight is drawn at the same
	 * coordinates as the entry it marks.
	 */
	private Button modeButtons[] = new Button[4];
	/**
	 * -1 means the highlight follows GameConfig.selectedMode, which only covers entries 0..2.
	 * Values 0..3 highlight that entry directly.
	 */
	private int selectedMode = -1;

	/**
	 * Progress-bar pieces: a frame, a track, one step image per progress value, and an end cap.
	 */
	private BitmapRef loading1 = null;
	private BitmapRef loading2 = null;
	/**
	 * Every slot gets the same image so onDraw can index it by any progress value 0..159.
	 */
	private BitmapRef loading3Frames[] = new BitmapRef[160];
	private BitmapRef loading4 = null;
	/**
	 * Written by the worker thread and read by onDraw. The worker stops at 159, which is the last
	 * valid index of loading3Frames.
	 */
	int loadingProgress = 0;
	/**
	 * Current progress worker. A new one is created only when none exists or the previous one has
	 * ended.
	 */
	private GalleryItemThread refreshThread = null;

	/**
	 * Per-room figures shown in mode 1. They are drawn at random once in the constructor and stay
	 * fixed for the life of the view.
	 */
	private int onlineCounts[] = new int[6];

	/**
	 * Per-room figures shown in mode 2, drawn at random the same way.
	 */
	private int onlineCountsB[] = new int[6];
	
	/**
	 * 构造函数
	 * 
	 * @param context 环境对象
	 * @param mode 界面模式
	 */
	public ContestMenuView(Context context, int mode) {
		super(context);
		
		this.context = context;
		// Button takes three image names (the level buttons use an up image followed by a down
		// image twice), then x and y, then a trailing 2.
		this.chujiOn = new Button("chuji_on.png", "chuji_on.png", "chuji_on.png", 71, 50, 2);		
		this.zhongjiOff = new Button("zhongji_off.png", "zhongji_off.png", "zhongji_off.png", 246, 50, 2);		
		this.zhongjiOn = new Button("zhongji_on.png", "zhongji_on.png", "zhongji_on.png", 246, 50, 2);
		this.gaojiOff = new Button("gaoji_off.png", "gaoji_off.png", "gaoji_off.png", 420, 50, 2);		
		this.gaojiOn = new Button("gaoji_on.png", "gaoji_on.png", "gaoji_on.png", 420, 50, 2);
		this.fengkuangOff = new Button("fengkuang_off.png", "fengkuang_off.png", "fengkuang_off.png", 595, 50, 2);		
		this.fengkuangOn = new Button("fengkuang_on.png", "fengkuang_on.png", "fengkuang_on.png", 595, 50, 2);
		
		//构造文字
		this.chujiText = ImageLoader.loadRef("chujitxt.png", 2);
		
		this.zhongjiText = ImageLoader.loadRef("zhongjitxt.png", 2);
		
		this.gaojiText = ImageLoader.loadRef("gaojitxt.png", 2);
		
		this.fengkuangText = ImageLoader.loadRef("fengkuangtxt.png", 2);
		
		//锁
		this.lockIcon = ImageLoader.loadRef("lock.png", 2);
		
		this.menu10Text = ImageLoader.loadRef("menu_10_txt.png", 2);
		
		this.menu100Text = ImageLoader.loadRef("menu_100_txt.png", 2);
		
		this.menu500Text = ImageLoader.loadRef("menu_500_txt.png", 2);
		
		this.menu1000Text = ImageLoader.loadRef("menu_1000_txt.png", 2);
		
		this.roomBgs[0] = new Button("menu_bisai_bg.png", "menu_bisai_bg.png", "menu_bisai_bg.png", 27, 20, 2);
		this.roomBgs[1] = new Button("menu_bisai_bg.png", "menu_bisai_bg.png", "menu_bisai_bg.png", 403, 20, 2);
		this.roomBgs[2] = new Button("menu_bisai_bg.png", "menu_bisai_bg.png", "menu_bisai_bg.png", 27, 110, 2);
		this.roomBgs[3] = new Button("menu_bisai_bg.png", "menu_bisai_bg.png", "menu_bisai_bg.png", 403, 110, 2);
		this.roomBgs[4] = new Button("menu_bisai_bg.png", "menu_bisai_bg.png", "menu_bisai_bg.png", 27, 200, 2);
		this.roomBgs[5] = new Button("menu_bisai_bg.png", "menu_bisai_bg.png", "menu_bisai_bg.png", 403, 200, 2);
		
		this.roomBgsPressed[0] = new Button("menu_bisai_bg.png", "menu_bisai_bg.png", "menu_bisai_bg.png", 27, 20, 2);
		this.roomBgsPressed[1] = new Button("menu_bisai_bg.png", "menu_bisai_bg.png", "menu_bisai_bg.png", 403, 20, 2);
		this.roomBgsPressed[2] = new Button("menu_bisai_bg.png", "menu_bisai_bg.png", "menu_bisai_bg.png", 27, 110, 2);
		this.roomBgsPressed[3] = new Button("menu_bisai_bg.png", "menu_bisai_bg.png", "menu_bisai_bg.png", 403, 110, 2);
		this.roomBgsPressed[4] = new Button("menu_bisai_bg.png", "menu_bisai_bg.png", "menu_bisai_bg.png", 27, 200, 2);
		this.roomBgsPressed[5] = new Button("menu_bisai_bg.png", "menu_bisai_bg.png", "menu_bisai_bg.png", 403, 200, 2);
		
		
		this.level1LeftButton = new Button("bisai_level1_up.png", "bisai_level1_down.png", "bisai_level1_down.png", 90, -20, 2);
		this.level2LeftButton = new Button("bisai_level2_up.png", "bisai_level2_down.png", "bisai_level2_down.png", 527, -20, 2);
		this.level3LeftButton = new Button("bisai_level3_up.png", "bisai_level3_down.png", "bisai_level3_down.png", 321, 135, 2);
		this.level1RightButton = new Button("bisai_level1_up.png", "bisai_level1_down.png", "bisai_level1_down.png", 316, -20, 2);
		this.level2RightButton = new Button("bisai_level2_up.png", "bisai_level2_down.png", "bisai_level2_down.png", 86, 150, 2);
		this.level3RightButton = new Button("bisai_level3_up.png", "bisai_level3_down.png", "bisai_level3_down.png", 527, 136, 2);
		
		this.levelDescription = ImageLoader.loadRef("bisai_level_des.png", 2);
		
		this.modeHotBg = ImageLoader.loadRef("bisai_modebg_hot.png", 2);
		
		this.modePrizeBg = ImageLoader.loadRef("bisai_modebg_jiangli.png", 2);
		
		// The mode is stored among the asset loads and is only read later by handleTouch and
		// onDraw.
		this.mode = mode;
		this.menuHuadongBg = ImageLoader.loadRef("menu_huadong_bg.png", 2);
		this.arrowLeft = new FrameAnimation("left", "png", 5);
		this.arrowRight = new FrameAnimation("right", "png", 5);
		
		modeMenuBg = ImageLoader.loadRef("menu_moshi_bg.png", 2);
		
		modeSelected = ImageLoader.loadRef("menu_mode_selected.png", 2);
		
		modeButtons[0] = new Button("menu_ziyoutxt.png", "menu_ziyoutxt.png", "menu_ziyoutxt.png", 302, 20, 2);
		
		modeButtons[1] = new Button("menu_liansaitxt.png", "menu_liansaitxt.png", "menu_liansaitxt.png", 302, 80, 2);
		
		modeButtons[2] = new Button("menu_choumatxt.png", "menu_choumatxt.png", "menu_choumatxt.png", 302, 140, 2);
		
		modeButtons[3] = new Button("menu_huodongtxt.png", "menu_huodongtxt.png", "menu_huodongtxt.png", 302, 200, 2);

		// 加载进度条
		{
			loading1 = ImageLoader.loadRef("bisai_loading_1.png", 2);
			loading2 = ImageLoader.loadRef("bisai_loading_2.png", 2);
			// The bound is inclusive, so all 160 slots, indexes 0..159, are filled.
			for (int i = 0; i <= 159; i ++) {
				loading3Frames[i] = ImageLoader.loadRef("bisai_loading_3.jpg", 2);
			}
			loading4 = ImageLoader.loadRef("bisai_loading_4.png", 2);
		}
		
		//在线人数
		{
			// Math.random() is in [0,1), so each value is base plus 0..range-1. For example, [0]
			// falls in 5000..6999 and [5] in 0..499.
			this.onlineCounts[0] = (int)(Math.random() * 2000) + 5000;
			this.onlineCounts[1] = (int)(Math.random() * 1500) + 3000;
			this.onlineCounts[2] = (int)(Math.random() * 1000) + 1000;
			this.onlineCounts[3] = (int)(Math.random() * 1000) + 500;
			this.onlineCounts[4] = (int)(Math.random() * 700) + 100;
			this.onlineCounts[5] = (int)(Math.random() * 500) + 0;
			
			// Same scheme for mode 2. For example, [0] falls in 1000..1999 and [5] in 0..99.
			this.onlineCountsB[0] = (int)(Math.random() * 1000) + 1000;
			this.onlineCountsB[1] = (int)(Math.random() * 700) + 700;
			this.onlineCountsB[2] = (int)(Math.random() * 500) + 500;
			this.onlineCountsB[3] = (int)(Math.random() * 200) + 200;
			this.onlineCountsB[4] = (int)(Math.random() * 100) + 100;
			this.onlineCountsB[5] = (int)(Math.random() * 100) + 0;
		}
	}

    /**
     * Resets progress even when a worker is still running. That worker keeps going and counts up
     * again from 0, so only one worker ever advances the bar. Blocked is not set here; only the
     * worker clears it.
     */
    public final void startLoading() {
		this.loadingProgress = 0;
		if (this.refreshThread == null) {
			this.refreshThread = new GalleryItemThread();
			this.refreshThread.start();
		} else if (!this.refreshThread.isAlive()) {
			this.refreshThread = new GalleryItemThread();
			this.refreshThread.start();
		}
	}
    
    
    /**
     * 触摸处理
     * @param event 触摸对象
     * 
     * @return 如果已经被处理, 返回true; 否则返回false
     */
	public final boolean handleTouch(MotionEvent event) {
		// Truncated to int for Button.contains and the Button touch handlers.
		int x = (int)event.getX();
		int y = (int)event.getY();
		
		// The tip overlay swallows every event. Only the release marks it seen and redraws, so it
		// disappears when the finger lifts.
		if (SettingsManager.getInstance().isHuadongTip()) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				SettingsManager.getInstance().markHuadongTipSeen();
				this.postInvalidate();
			}
			
			return true;
		} else if (ActivityDialog.getInstance().isVisible()) {
			ActivityDialog.getInstance().onTouch(event);
			return true;
		} else {

			// While the mode menu is open, every event is consumed (see the return below). On
			// release, entries 0..2 store GameConfig.selectedMode, refresh the activity and close
			// the menu. Entry 3 opens the activity dialog and leaves the menu open. A release
			// anywhere else just closes it.
			if (((MenuActivity)this.context).isLoading()) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (this.modeButtons[0].contains(x, y)) {
						// 自由场
						GameConfig.selectedMode = 0;
						// Each entry checks the context type again before calling into the
						// activity, even though the isLoading call above already cast it.
						if (this.context != null && this.context instanceof MenuActivity) {
							((MenuActivity)this.context).refreshSelection();
							((MenuActivity)this.context).setLoading(false);
						}
						return true;
					} else if (this.modeButtons[1].contains(x, y)) {
						// 联赛场
						GameConfig.selectedMode = 1;
						if (this.context != null && this.context instanceof MenuActivity) {
							((MenuActivity)this.context).refreshSelection();
							((MenuActivity)this.context).setLoading(false);
						}
						return true;
					} else if (this.modeButtons[2].contains(x, y)) {
						// 筹码场
						GameConfig.selectedMode = 2;
						if (this.context != null && this.context instanceof MenuActivity) {
							((MenuActivity)this.context).refreshSelection();
							((MenuActivity)this.context).setLoading(false);
						}
						return true;
					} else if (this.modeButtons[3].contains(x, y)) {
						// 活动
						if (this.context != null && this.context instanceof MenuActivity) {
							((MenuActivity)this.context).showActivityDialog();
						}
						return true;
					}
					
					// Reached only by a release outside all four entries.
					if (this.context != null && this.context instanceof MenuActivity) {
						((MenuActivity)this.context).setLoading(false);
					}
				}
				// Down and move events, and releases on entry 3 or outside, are all swallowed here
				// so the mode content below never sees them.
				return true;
			}
			
			// Mode 0 ignores all input while the progress bar runs. Otherwise it acts only on the
			// release, giving tile indexes 0..3 from left to right.
			if (mode == 0) {
				if (((MenuActivity)context).menuView.blocked) {
					return true;
				}
				
				// 对于触摸事件，只处理其中的最后一次
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (chujiOn.contains(x, y)) {
						((MenuActivity) context).enterMode(0);
					} else if (zhongjiOff.contains(x, y)) {
						((MenuActivity) context).enterMode(1);
					} else if (gaojiOff.contains(x, y)) {
						((MenuActivity) context).enterMode(2);
					} else if (fengkuangOff.contains(x, y)) {
						((MenuActivity) context).enterMode(3);
					}
				}
			} else if (mode == 1) {
				// Mode 1 does not check blocked. Every action on a room is forwarded to that
				// Button for its pressed look, and only that button's rectangle is invalidated.
				if (this.roomBgs[0].contains(x, y)) {
					this.roomBgs[0].onTouch(event);
					this.postInvalidate(this.roomBgs[0].getScreenX(), this.roomBgs[0].getScreenY(), this.roomBgs[0].getScreenX() + this.roomBgs[0].getWidth(), this.roomBgs[0].getScreenY() + this.roomBgs[0].getHeight());
				} else if (this.roomBgs[1].contains(x, y)) {
					this.roomBgs[1].onTouch(event);
					this.postInvalidate(this.roomBgs[1].getScreenX(), this.roomBgs[1].getScreenY(), this.roomBgs[1].getScreenX() + this.roomBgs[1].getWidth(), this.roomBgs[1].getScreenY() + this.roomBgs[1].getHeight());
				} else if (this.roomBgs[2].contains(x, y)) {
					this.roomBgs[2].onTouch(event);
					this.postInvalidate(this.roomBgs[2].getScreenX(), this.roomBgs[2].getScreenY(), this.roomBgs[2].getScreenX() + this.roomBgs[2].getWidth(), this.roomBgs[2].getScreenY() + this.roomBgs[2].getHeight());
				} else if (this.roomBgs[3].contains(x, y)) {
					this.roomBgs[3].onTouch(event);
					this.postInvalidate(this.roomBgs[3].getScreenX(), this.roomBgs[3].getScreenY(), this.roomBgs[3].getScreenX() + this.roomBgs[3].getWidth(), this.roomBgs[3].getScreenY() + this.roomBgs[3].getHeight());
				} else if (this.roomBgs[4].contains(x, y)) {
					this.roomBgs[4].onTouch(event);
					this.postInvalidate(this.roomBgs[4].getScreenX(), this.roomBgs[4].getScreenY(), this.roomBgs[4].getScreenX() + this.roomBgs[4].getWidth(), this.roomBgs[4].getScreenY() + this.roomBgs[4].getHeight());
				} else if (this.roomBgs[5].contains(x, y)) {
					this.roomBgs[5].onTouch(event);
					this.postInvalidate(this.roomBgs[5].getScreenX(), this.roomBgs[5].getScreenY(), this.roomBgs[5].getScreenX() + this.roomBgs[5].getWidth(), this.roomBgs[5].getScreenY() + this.roomBgs[5].getHeight());
				}

				// The release then enters the room under the finger, using its array index.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (this.roomBgs[0].contains(x, y)) {
						((MenuActivity) context).enterMode(0);
					} else if (this.roomBgs[1].contains(x, y)) {
						((MenuActivity) context).enterMode(1);
					} else if (this.roomBgs[2].contains(x, y)) {
						((MenuActivity) context).enterMode(2);
					} else if (this.roomBgs[3].contains(x, y)) {
						((MenuActivity) context).enterMode(3);
					} else if (this.roomBgs[4].contains(x, y)) {
						((MenuActivity) context).enterMode(4);
					} else if (this.roomBgs[5].contains(x, y)) {
						((MenuActivity) context).enterMode(5);
					}
				}
			} else if (mode == 2) {
				// Like mode 0, mode 2 ignores input while blocked, then does the same
				// press-feedback and release steps as mode 1 on its own set of buttons.
				if (((MenuActivity)context).menuView.blocked) {
					return true;
				}
				
				if (this.roomBgsPressed[0].contains(x, y)) {
					this.roomBgsPressed[0].onTouch(event);
					this.postInvalidate(this.roomBgsPressed[0].getScreenX(), this.roomBgsPressed[0].getScreenY(), this.roomBgsPressed[0].getScreenX() + this.roomBgsPressed[0].getWidth(), this.roomBgsPressed[0].getScreenY() + this.roomBgsPressed[0].getHeight());
				} else if (this.roomBgsPressed[1].contains(x, y)) {
					this.roomBgsPressed[1].onTouch(event);
					this.postInvalidate(this.roomBgsPressed[1].getScreenX(), this.roomBgsPressed[1].getScreenY(), this.roomBgsPressed[1].getScreenX() + this.roomBgsPressed[1].getWidth(), this.roomBgsPressed[1].getScreenY() + this.roomBgsPressed[1].getHeight());
				} else if (this.roomBgsPressed[2].contains(x, y)) {
					this.roomBgsPressed[2].onTouch(event);
					this.postInvalidate(this.roomBgsPressed[2].getScreenX(), this.roomBgsPressed[2].getScreenY(), this.roomBgsPressed[2].getScreenX() + this.roomBgsPressed[2].getWidth(), this.roomBgsPressed[2].getScreenY() + this.roomBgsPressed[2].getHeight());
				} else if (this.roomBgsPressed[3].contains(x, y)) {
					this.roomBgsPressed[3].onTouch(event);
					this.postInvalidate(this.roomBgsPressed[3].getScreenX(), this.roomBgsPressed[3].getScreenY(), this.roomBgsPressed[3].getScreenX() + this.roomBgsPressed[3].getWidth(), this.roomBgsPressed[3].getScreenY() + this.roomBgsPressed[3].getHeight());
				} else if (this.roomBgsPressed[4].contains(x, y)) {
					this.roomBgsPressed[4].onTouch(event);
					this.postInvalidate(this.roomBgsPressed[4].getScreenX(), this.roomBgsPressed[4].getScreenY(), this.roomBgsPressed[4].getScreenX() + this.roomBgsPressed[4].getWidth(), this.roomBgsPressed[4].getScreenY() + this.roomBgsPressed[4].getHeight());
				} else if (this.roomBgsPressed[5].contains(x, y)) {
					this.roomBgsPressed[5].onTouch(event);
					this.postInvalidate(this.roomBgsPressed[5].getScreenX(), this.roomBgsPressed[5].getScreenY(), this.roomBgsPressed[5].getScreenX() + this.roomBgsPressed[5].getWidth(), this.roomBgsPressed[5].getScreenY() + this.roomBgsPressed[5].getHeight());
				}

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (this.roomBgsPressed[0].contains(x, y)) {
						((MenuActivity) context).enterMode(0);
					} else if (this.roomBgsPressed[1].contains(x, y)) {
						((MenuActivity) context).enterMode(1);
					} else if (this.roomBgsPressed[2].contains(x, y)) {
						((MenuActivity) context).enterMode(2);
					} else if (this.roomBgsPressed[3].contains(x, y)) {
						((MenuActivity) context).enterMode(3);
					} else if (this.roomBgsPressed[4].contains(x, y)) {
						((MenuActivity) context).enterMode(4);
					} else if (this.roomBgsPressed[5].contains(x, y)) {
						((MenuActivity) context).enterMode(5);
					}
				}
			} else if(mode == 3) {
				// Press feedback for the six level buttons. The left buttons are tested first, so
				// if rectangles overlap, a left button wins.
				if (this.level1LeftButton.contains(x, y)) {
					this.level1LeftButton.onTouch(event);
					this.postInvalidate(this.level1LeftButton.getScreenX(), this.level1LeftButton.getScreenY(), this.level1LeftButton.getScreenX() + this.level1LeftButton.getWidth(), this.level1LeftButton.getScreenY() + this.level1LeftButton.getHeight());
				} else if (this.level2LeftButton.contains(x, y)) {
					this.level2LeftButton.onTouch(event);
					this.postInvalidate(this.level2LeftButton.getScreenX(), this.level2LeftButton.getScreenY(), this.level2LeftButton.getScreenX() + this.level2LeftButton.getWidth(), this.level2LeftButton.getScreenY() + this.level2LeftButton.getHeight());
				} else if (this.level3LeftButton.contains(x, y)) {
					this.level3LeftButton.onTouch(event);
					this.postInvalidate(this.level3LeftButton.getScreenX(), this.level3LeftButton.getScreenY(), this.level3LeftButton.getScreenX() + this.level3LeftButton.getWidth(), this.level3LeftButton.getScreenY() + this.level3LeftButton.getHeight());
				} else if (this.level1RightButton.contains(x, y)) {
					this.level1RightButton.onTouch(event);
					this.postInvalidate(this.level1RightButton.getScreenX(), this.level1RightButton.getScreenY(), this.level1RightButton.getScreenX() + this.level1RightButton.getWidth(), this.level1RightButton.getScreenY() + this.level1RightButton.getHeight());
				} else if (this.level2RightButton.contains(x, y)) {
					this.level2RightButton.onTouch(event);
					this.postInvalidate(this.level2RightButton.getScreenX(), this.level2RightButton.getScreenY(), this.level2RightButton.getScreenX() + this.level2RightButton.getWidth(), this.level2RightButton.getScreenY() + this.level2RightButton.getHeight());
				} else if (this.level3RightButton.contains(x, y)) {
					this.level3RightButton.onTouch(event);
					this.postInvalidate(this.level3RightButton.getScreenX(), this.level3RightButton.getScreenY(), this.level3RightButton.getScreenX() + this.level3RightButton.getWidth(), this.level3RightButton.getScreenY() + this.level3RightButton.getHeight());
				}

				// On release, the index comes from the level and side, not the screen position.
				// For example, level2RightButton at x 86 gives 3.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (this.level1LeftButton.contains(x, y)) {
						((MenuActivity) context).enterMode(0);
					} else if (this.level1RightButton.contains(x, y)) {
						((MenuActivity) context).enterMode(1);
					} else if (this.level2LeftButton.contains(x, y)) {
						((MenuActivity) context).enterMode(2);
					} else if (this.level2RightButton.contains(x, y)) {
						((MenuActivity) context).enterMode(3);
					} else if (this.level3LeftButton.contains(x, y)) {
						((MenuActivity) context).enterMode(4);
					} else if (this.level3RightButton.contains(x, y)) {
						((MenuActivity) context).enterMode(5);
					}
				}
			}
			
			// The mode branches report false even after calling enterMode.
			return false;
		}
	}
	
	@Override
	protected final void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Hands this view to the shared dialog singleton each time the view is attached.
		ActivityDialog.getInstance().setView(this);
	}
	
	@Override
	protected final void onDraw(Canvas canvas) {
		// A fresh Paint is made each frame, and its alpha, color and size are changed as drawing
		// goes on, so the order of the set calls below decides how each piece looks.
		CanvasDrawer cr = new CanvasDrawer(canvas);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		
		if (this.mode == 0) {	
			// 文字
			if (((MenuActivity)this.context).menuView.blocked) {
				paint.setAlpha(80);
			}
			cr.drawRef(chujiText, 92, 222, paint);
			cr.drawRef(zhongjiText, 266, 222, paint);
			cr.drawRef(gaojiText, 440, 222, paint);
			cr.drawRef(fengkuangText, 616, 222, paint);
			chujiOn.draw(cr, paint);
			cr.drawRef(menu10Text, 71, 170, paint);
			
			// Lock keys 2..4 cover the second to fourth tiles. A locked tile shows its Off image
			// plus the lock icon.
			if (SettingsManager.getInstance().isLocked(2)) {
				this.zhongjiOff.draw(cr, paint);
				cr.drawRef(menu100Text, 246, 170, paint);
				cr.drawRef(lockIcon, 246 + 114, 137, paint);
			} else {
				this.zhongjiOn.draw(cr, paint);
				cr.drawRef(menu100Text, 246, 170, paint);
			}
			
			if (SettingsManager.getInstance().isLocked(3)) {
				this.gaojiOff.draw(cr, paint);
				cr.drawRef(menu500Text, 420, 170, paint);
				cr.drawRef(lockIcon, 420 + 114, 137, paint);
			} else {
				this.gaojiOn.draw(cr, paint);
				cr.drawRef(menu500Text, 420, 170, paint);
			}
			
			if (SettingsManager.getInstance().isLocked(4)) {
				this.fengkuangOff.draw(cr, paint);
				cr.drawRef(menu1000Text, 595, 170, paint);
				cr.drawRef(lockIcon, 595 + 114, 137, paint);
			} else {
				this.fengkuangOn.draw(cr, paint);
				cr.drawRef(menu1000Text, 595, 170, paint);
			}

			// Bar layout: frame at (275,109), track at (296,165), and steps starting at x 311, one
			// pixel per step. For example, at progress 100 steps fill x 311..411, and at 159 the
			// end cap goes at x 470.
			if (((MenuActivity)this.context).menuView.blocked) {
				paint.setAlpha(255);
				int x = 275;
				int y = 109;
				cr.drawRef(this.loading1, x, y, paint);
				x += 21;
				y += 56;
				cr.drawRef(this.loading2, x, y, paint);
				x += 15;
				// The bound is inclusive, so progress 0 already draws one step.
				for (int i = 0; i <= this.loadingProgress; i ++) {
					cr.drawRef(this.loading3Frames[i], x + i * 1, y, paint);
				}
				
				if (this.loadingProgress == 159) {
					cr.drawRef(loading4, x + 159 * 1, y, paint);
				}
			}
		} else if (this.mode == 1) {
			// Alpha is left at its default here, and mode 1 has no dimming.
			this.roomBgs[0].draw(cr, paint);
			this.roomBgs[1].draw(cr, paint);
			this.roomBgs[2].draw(cr, paint);
			this.roomBgs[3].draw(cr, paint);
			this.roomBgs[4].draw(cr, paint);
			this.roomBgs[5].draw(cr, paint);
            paint.setColor(Color.WHITE);

            paint.setTextSize(23);
            paint.setAlpha(255);
            cr.drawText(GameConfig.roomNames[0] + "(" + this.onlineCounts[0] + "人在线)", 50, 55, paint);
            
            paint.setTextSize(20);
            paint.setAlpha(200);
            // Right-aligned: x = 350 - width, so the text ends at 350. For example, a width of 70
            // starts it at 280. The right column ends at 730 the same way.
            String title = "夺冠 " + SettingsManager.getInstance().getLevelRecord(0).passCount;
            int width = (int)paint.measureText(title);
            cr.drawText(title, 350 - width, 55, paint);
            
            paint.setTextSize(20);
            paint.setAlpha(200);
            // The minimum line reads coins and champion points from the same index as the room
            // name.
            cr.drawText("最低：" + GameConfig.listedMinCoins[0] + "币；" + GameConfig.requiredChampionPoints[0] + "冠军分", 50, 90, paint);

            paint.setColor(Color.WHITE);
            paint.setTextSize(23);
            paint.setAlpha(255);
            cr.drawText(GameConfig.roomNames[1] + "(" + this.onlineCounts[1] + "人在线)", 433, 55, paint);
            
            paint.setTextSize(20);
            paint.setAlpha(200);
            title = "夺冠 " + SettingsManager.getInstance().getLevelRecord(1).passCount;
            width = (int)paint.measureText(title);
            cr.drawText(title, 730 - width, 55, paint);
            
            paint.setTextSize(20);
            paint.setAlpha(200);
            cr.drawText("最低：" + GameConfig.listedMinCoins[1] + "币；" + GameConfig.requiredChampionPoints[1] + "冠军分", 433, 90, paint);

            paint.setColor(Color.WHITE);
            paint.setTextSize(23);
            paint.setAlpha(255);
            cr.drawText(GameConfig.roomNames[2] + "(" + this.onlineCounts[2] + "人在线)", 50, 145, paint);
            
            paint.setTextSize(20);
            paint.setAlpha(200);
            title = "夺冠 " + SettingsManager.getInstance().getLevelRecord(2).passCount;
            width = (int)paint.measureText(title);
            cr.drawText(title, 350 - width, 145, paint);
            
            paint.setTextSize(20);
            paint.setAlpha(200);
            cr.drawText("最低：" + GameConfig.listedMinCoins[2] + "币；" + GameConfig.requiredChampionPoints[2] + "冠军分", 50, 180, paint);

            paint.setColor(Color.WHITE);
            paint.setTextSize(23);
            paint.setAlpha(255);
            cr.drawText(GameConfig.roomNames[3] + "(" + this.onlineCounts[3] + "人在线)", 433, 145, paint);
            
            paint.setTextSize(20);
            paint.setAlpha(200);
            title = "夺冠 " + SettingsManager.getInstance().getLevelRecord(3).passCount;
            width = (int)paint.measureText(title);
            cr.drawText(title, 730 - width, 145, paint);
            
            paint.setTextSize(20);
            paint.setAlpha(200);
            cr.drawText("最低：" + GameConfig.listedMinCoins[3] + "币；" + GameConfig.requiredChampionPoints[3] + "冠军分", 433, 180, paint);

            paint.setColor(Color.WHITE);
            paint.setTextSize(23);
            paint.setAlpha(255);
            cr.drawText(GameConfig.roomNames[4] + "(" + this.onlineCounts[4] + "人在线)", 50, 235, paint);
            
            paint.setTextSize(20);
            paint.setAlpha(200);
            title = "夺冠 " + SettingsManager.getInstance().getLevelRecord(4).passCount;
            width = (int)paint.measureText(title);
            cr.drawText(title, 350 - width, 235, paint);
            
            paint.setTextSize(20);
            paint.setAlpha(200);
            cr.drawText("最低：" + GameConfig.listedMinCoins[4] + "币；" + GameConfig.requiredChampionPoints[4] + "冠军分", 50, 270, paint);

            paint.setColor(Color.WHITE);
            paint.setTextSize(23);
            paint.setAlpha(255);
            cr.drawText(GameConfig.roomNames[5] + "(" + this.onlineCounts[5] + "人在线)", 433, 235, paint);
            
            paint.setTextSize(20);
            paint.setAlpha(200);
            title = "夺冠 " + SettingsManager.getInstance().getLevelRecord(5).passCount;
            width = (int)paint.measureText(title);
            cr.drawText(title, 730 - width, 235, paint);
            
            paint.setTextSize(20);
            paint.setAlpha(200);
            cr.drawText("最低：" + GameConfig.listedMinCoins[5] + "币；" + GameConfig.requiredChampionPoints[5] + "冠军分", 433, 270, paint);
		} else if (this.mode == 2) {
			// This dimming reaches only the six backgrounds. The text below resets alpha to
			// 255/200, so labels stay bright while blocked.
			if (((MenuActivity)this.context).menuView.blocked) {
				paint.setAlpha(80);
			}
			
			this.roomBgsPressed[0].draw(cr, paint);
			this.roomBgsPressed[1].draw(cr, paint);
			this.roomBgsPressed[2].draw(cr, paint);
			this.roomBgsPressed[3].draw(cr, paint);
			this.roomBgsPressed[4].draw(cr, paint);
			this.roomBgsPressed[5].draw(cr, paint);
			
			paint.setColor(Color.WHITE);
	        paint.setTextSize(23);
	        paint.setAlpha(255);
	        // Mode-2 labels are fixed strings, not GameConfig.roomNames. Their positions match the
	        // enterMode indexes 0..5 used in handleTouch.
	        cr.drawText("小打小闹" + "(" + this.onlineCountsB[0] + "人在线)", 50, 55, paint);
	        
	        paint.setTextSize(20);
	        paint.setAlpha(200);
	        cr.drawText("一局制", 290, 75, paint);
	        
	        paint.setTextSize(20);
	        paint.setAlpha(200);
	        cr.drawText("带入筹码：1万", 50, 90, paint);

	        paint.setColor(Color.WHITE);
	        paint.setTextSize(23);
	        paint.setAlpha(255);
	        cr.drawText("商人试水" + "(" + this.onlineCountsB[1] + "人在线)", 433, 55, paint);
	        
	        paint.setTextSize(20);
	        paint.setAlpha(200);
	        cr.drawText("一局制", 670, 75, paint);
	        
	        paint.setTextSize(20);
	        paint.setAlpha(200);
	        cr.drawText("带入筹码：10万", 433, 90, paint);

	        paint.setColor(Color.WHITE);
	        paint.setTextSize(23);
	        paint.setAlpha(255);
	        cr.drawText("富农翻倍" + "(" + this.onlineCountsB[2] + "人在线)", 50, 145, paint);
	        
	        paint.setTextSize(20);
	        paint.setAlpha(200);
	        cr.drawText("二局制", 290, 165, paint);
	        
	        paint.setTextSize(20);
	        paint.setAlpha(200);
	        cr.drawText("带入筹码：50万", 50, 180, paint);

	        paint.setColor(Color.WHITE);
	        paint.setTextSize(23);
	        paint.setAlpha(255);
	        cr.drawText("财主捞金" + "(" + this.onlineCountsB[3] + "人在线)", 433, 145, paint);
	        
	        paint.setTextSize(20);
	        paint.setAlpha(200);
	        cr.drawText("二局制", 670, 165, paint);
	        
	        paint.setTextSize(20);
	        paint.setAlpha(200);
	        cr.drawText("带入筹码：100万", 433, 180, paint);

	        paint.setColor(Color.WHITE);
	        paint.setTextSize(23);
	        paint.setAlpha(255);
	        cr.drawText("放手一搏" + "(" + this.onlineCountsB[4] + "人在线)", 50, 235, paint);
	        
	        paint.setTextSize(20);
	        paint.setAlpha(200);
	        cr.drawText("三局制", 290, 255, paint);
	        
	        paint.setTextSize(20);
	        paint.setAlpha(200);
	        cr.drawText("带入筹码：500万", 50, 270, paint);

	        paint.setColor(Color.WHITE);
	        paint.setTextSize(23);
	        paint.setAlpha(255);
	        cr.drawText("一掷千金" + "(" + this.onlineCountsB[5] + "人在线)", 433, 235, paint);
	        
	        paint.setTextSize(20);
	        paint.setAlpha(200);
	        cr.drawText("三局制", 670, 255, paint);
	        
	        paint.setTextSize(20);
	        paint.setAlpha(200);
	        cr.drawText("带入筹码：900万", 433, 270, paint);
	        
	        // Same bar as mode 0, except the track and steps sit at y 167 instead of 165.
	        if (((MenuActivity)this.context).menuView.blocked) {
				paint.setAlpha(255);
				int x = 275;
				int y = 109;
				cr.drawRef(this.loading1, x, y, paint);
				x += 21;
				y += 58;
				cr.drawRef(this.loading2, x, y, paint);
				x += 15;
				for (int i = 0; i <= this.loadingProgress; i ++) {
					cr.drawRef(this.loading3Frames[i], x + i * 1, y, paint);
				}
				
				if (this.loadingProgress == 159) {
					cr.drawRef(loading4, x + 159 * 1, y, paint);
				}
			}
		} else if (this.mode == 3) {
			// Mode 3 draws buttons, then the description panels, then the badges, then the labels,
			// each over the previous layer.
			this.level1LeftButton.draw(cr, paint);
			this.level1RightButton.draw(cr, paint);
			this.level2LeftButton.draw(cr, paint);
			this.level2RightButton.draw(cr, paint);
			this.level3LeftButton.draw(cr, paint);
			this.level3RightButton.draw(cr, paint);
			
			cr.drawRef(this.levelDescription, 86, 80, paint);
			cr.drawRef(this.levelDescription, 317, 80, paint);
			cr.drawRef(this.levelDescription, 547, 80, paint);
			cr.drawRef(this.levelDescription, 85, 250, paint);
			cr.drawRef(this.levelDescription, 317, 250, paint);
			cr.drawRef(this.levelDescription, 546, 250, paint);
			
			// The badge at (160,5) is always the hot one. The other three switch to the prize
			// badge when roomBestRanks[2], [4] or [5] is above zero.
			cr.drawRef(this.modeHotBg, 160, 5, paint);
			if (GameConfig.roomBestRanks[2] > 0) {
				cr.drawRef(this.modePrizeBg, 610, 5, paint);
			} else {
				cr.drawRef(this.modeHotBg, 610, 5, paint);
			}
			if (GameConfig.roomBestRanks[4] > 0) {
				cr.drawRef(this.modePrizeBg, 380, 165, paint);
			} else {
				cr.drawRef(this.modeHotBg, 380, 165, paint);
			}
			if (GameConfig.roomBestRanks[5] > 0) {
				cr.drawRef(this.modePrizeBg, 610, 165, paint);
			} else {
				cr.drawRef(this.modeHotBg, 610, 165, paint);
			}
			
			paint.setColor(Color.WHITE);
			paint.setTextSize(20);
			// The LV number comes from GameConfig.getRankIndex applied to that room's minimum
			// coins and champion points.
			int level = GameConfig.getRankIndex(GameConfig.listedMinCoins[0], GameConfig.requiredChampionPoints[0]);
			cr.drawText(GameConfig.roomNames[0] + "    LV." + level, 96, 102, paint);
			paint.setTextSize(20);
			cr.drawText("夺冠 " + SettingsManager.getInstance().getLevelRecord(0).passCount, 126, 125, paint);
			paint.setTextSize(20);
			level = GameConfig.getRankIndex(GameConfig.listedMinCoins[1], GameConfig.requiredChampionPoints[1]);
			cr.drawText(GameConfig.roomNames[1] + "    LV." + level, 327, 102, paint);
			paint.setTextSize(20);
			cr.drawText("夺冠 " + SettingsManager.getInstance().getLevelRecord(1).passCount, 357, 125, paint);
			paint.setTextSize(20);
			level = GameConfig.getRankIndex(GameConfig.listedMinCoins[2], GameConfig.requiredChampionPoints[2]);
			cr.drawText(GameConfig.roomNames[2] + "    LV." + level, 557, 102, paint);
			paint.setTextSize(20);
			cr.drawText("夺冠 " + SettingsManager.getInstance().getLevelRecord(2).passCount, 587, 125, paint);
			paint.setTextSize(20);
			level = GameConfig.getRankIndex(GameConfig.listedMinCoins[3], GameConfig.requiredChampionPoints[3]);
			// Bottom-row labels use three spaces and slightly shifted x values.
			cr.drawText(GameConfig.roomNames[3] + "   LV." + level, 95, 272, paint);
			paint.setTextSize(20);
			cr.drawText("夺冠 " + SettingsManager.getInstance().getLevelRecord(3).passCount, 125, 295, paint);
			paint.setTextSize(20);
			level = GameConfig.getRankIndex(GameConfig.listedMinCoins[4], GameConfig.requiredChampionPoints[4]);
			cr.drawText(GameConfig.roomNames[4] + "   LV." + level, 327, 272, paint);
			paint.setTextSize(20);
			cr.drawText("夺冠 " + SettingsManager.getInstance().getLevelRecord(4).passCount, 357, 295, paint);
			paint.setTextSize(20);
			level = GameConfig.getRankIndex(GameConfig.listedMinCoins[5], GameConfig.requiredChampionPoints[5]);
			cr.drawText(GameConfig.roomNames[5] + "   LV." + level, 556, 272, paint);
			paint.setTextSize(20);
			cr.drawText("夺冠 " + SettingsManager.getInstance().getLevelRecord(5).passCount, 586, 295, paint);
		}
		
		// Drawn after the mode content so the tip covers it. The background is offset 70 px up.
		if (SettingsManager.getInstance().isHuadongTip()) {
			cr.drawRef(this.menuHuadongBg, 0, -70, paint);
			cr.drawBitmap(this.arrowLeft.frameAt(200), 195.0F, 295.0F, paint);
			cr.drawBitmap(this.arrowRight.frameAt(200), 568.0F, 295.0F, paint);
		}
		
		// The mode menu is drawn above the tip overlay.
		if (((MenuActivity)this.context).isLoading()) {
			cr.drawRef(this.modeMenuBg, 290, 0, paint);
			// The highlight is drawn before the entries so the entry images sit on top of it.
			if (selectedMode == -1) {
				if (GameConfig.selectedMode == 0) {
					cr.drawRef(this.modeSelected, 302, 20, paint);
				} else if (GameConfig.selectedMode == 1) {
					cr.drawRef(this.modeSelected, 302, 80, paint);
				} else if (GameConfig.selectedMode == 2) {
					cr.drawRef(this.modeSelected, 302, 140, paint);
				}
			} else {
				if (selectedMode == 0) {
					cr.drawRef(this.modeSelected, 302, 20, paint);
				} else if (selectedMode == 1) {
					cr.drawRef(this.modeSelected, 302, 80, paint);
				} else if (selectedMode == 2) {
					cr.drawRef(this.modeSelected, 302, 140, paint);
				} else if (selectedMode == 3) {
					cr.drawRef(this.modeSelected, 302, 200, paint);
				}
			}
			
			this.modeButtons[0].draw(cr, paint);
			this.modeButtons[1].draw(cr, paint);
			this.modeButtons[2].draw(cr, paint);
			this.modeButtons[3].draw(cr, paint);
		}
		
		// The dialog is drawn last, so it is the topmost layer.
		if (ActivityDialog.getInstance().isVisible()) {
			ActivityDialog.getInstance().draw(cr);
		}
		
		super.onDraw(canvas);
	}
	
	/**
	 * 推进加载进度条，完成后解除菜单禁用
	 */
	private final class GalleryItemThread extends Thread {
	    /**
	     * Timing: from 0, the worker takes 158 steps of 15 ms (about 2.4 s) and redraws after
	     * each. At 159 it redraws the full bar, waits 1 s, clears blocked, redraws once more and
	     * ends.
	     */
	    @Override
	    public void run() {
	        while (true) {
	            synchronized (this) {
	            	loadingProgress ++;
	            	
	            	if (loadingProgress >= 159) {
	            		// postInvalidate is used because this runs off the UI thread. This redraw
	            		// shows the end cap during the 1 s pause.
	            		postInvalidate();
	            		
	            		try {
	            			// A failed or interrupted sleep is ignored, which only shortens the
	            			// pause.
	            			sleep(1000);
	            		} catch (Exception ex) {}
	            		
	            		((MenuActivity)context).menuView.blocked = false;
	            		// Redraws once blocked is cleared so the dimming and the bar disappear.
	            		postInvalidate();
	            		return;
	            	} else {
	            		// Each step redraws the whole view so onDraw picks up the new
	            		// loadingProgress.
	            		postInvalidate();
	            		
	            		try {
	            			sleep(15);
	            		} catch (Exception ex) {}
	            	}
	            }
	        }
	    }
	}
}
