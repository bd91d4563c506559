/*
 * Runs the card-game screen for three modes held in GameConfig.selectedMode (0, 1, 2). It builds
 * the player list and shared managers in initData, then creates the game surface and, for modes 1
 * and 2, the standings, result, help and (mode 1 only) lottery views. It switches between these by
 * replacing the content view and records which one is showing in viewMode. The Back key and the
 * exit and coin dialogs pick their behaviour from the mode, the table's pause, phase and match
 * state, and the current view.
 */
package com.platform.happylordxy.activity;

import android.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.platform.happylordxy.R;
import com.platform.happylordxy.ai.GameSurfaceView;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.ScrollTextView;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.MusicBinding;
import com.platform.happylordxy.dialog.ActivityDialog;
import com.platform.happylordxy.ui.CompetitionView;
import com.platform.happylordxy.ui.HelpView;
import com.platform.happylordxy.ui.StandingListAdapter;
import com.platform.happylordxy.ui.LotteryView;
import com.platform.happylordxy.ui.MenuOverlay;
import com.platform.happylordxy.ui.ResultView;

public class GameActivity extends BaseActivity {
	public GameSurfaceView gameView;	// 游戏视图对象引用
	public int roomIndex;		// 页面跳转传参时获取的选择的赛区编号
	
	/**游戏中不同类型视图的枚举：[0] 游戏视图;[1] 赛况界面;[2] 抽奖界面;[3] 结果界面;[4] 帮助界面。*/
	private static int viewMode = 0;
	/**
	 * Set only by showHelp; the Back key and restoreResultView read it to return from help to the
	 * result view when it holds 3.
	 */
	private static int previousViewMode = 0;	// 上一界面枚举记录
	
	
	private CompetitionView competitionView = null;		// 赛况界面的自定义视图 
	private GridView standingGrid = null;					// 选区Grid
	private StandingListAdapter standingAdapter = null;		// 选区    模型层与视图层 的适配器

	private ResultView resultView = null;		// 结果界面视图
	private LotteryView lotteryView = null;		// 抽奖界面视图
	private HelpView helpView = null;			// 帮助界面视图
	private ScrollTextView scrollText = null;	// 顶部滚动条

	public MusicBinding musicBinding = new MusicBinding();		// 音乐服务绑定 - 绑定游戏音乐
	
	
	/**
	 * 重写：初始化游戏数据
	 * */
	@Override
	public final void initData() {
		// Defaults to 0 when the intent carries no room; it is later used as an index into
		// freeRoomMinCoins and chipAmounts, so it must be in range for the active mode's array.
		roomIndex = getIntent().getIntExtra(GameConfig.intentModeKey, 0);	// 传参数据获取，游戏赛区的选择
		GameUtils.initScreenMetrics(this);	// 游戏屏幕相关数据的初始化
		// Cleared on each entry so no state from an earlier game is carried into this one.
		GameUtils.savedState = null;
		
		
		// Modes 0 and 2 build the list with -1 and mode 1 passes the room; any other mode value
		// builds no list.
		if (GameConfig.selectedMode == 0) {	// 普通游戏模式 --> 装载玩家列表
			GameConfig.buildPlayerList(-1);
		} else if (GameConfig.selectedMode == 1) {	// 游戏模式-比赛-
			GameConfig.buildPlayerList(roomIndex);
		} else if (GameConfig.selectedMode == 2) {
			GameConfig.buildPlayerList(-1);
		}
		
		/* 	图像加载器初始化 */
		ImageLoader.getInstance().init(getApplicationContext());
		
		/* 相关数据管理器的初始化[工具类] */
		SettingsManager.getInstance().init(getApplicationContext());	
		LordStore.getInstance().initialize(getApplicationContext());	// 数据管理-游戏币
		
		/* 管理游戏页面的对话框 */
		ActivityDialog.getInstance().init(this);	
		MenuOverlay.getInstance().init(this);	// 菜单管理
	}

	/** 显示赛况界面 */
	public final void showCompetition(int stage) {
		viewMode = 1;	// 进入赛况界面
		if (GameConfig.selectedMode == 1) {	// 比赛模式下的赛况界面
			
			if (stage == 0) {
				competitionView.showBenlunOnly();
			} else if (stage == 1) {
				competitionView.showContinueOnly();
			} else if (stage == 2 || stage == 3) {
				// Index 0 means the local player is in first place (0 + 1 == 1); a lower place,
				// such as index 2, shows the result button instead of the lottery one.
				if (GameUtils.findStandingIndex(0) + 1 == 1) {	// 本位玩家是第一名
					competitionView.showChoujiangOnly();
				} else {
					competitionView.showJieguoOnly();
				}
			}
			
			// Must run before the grid is added, because setContentView replaces everything,
			// including any overlay added earlier.
			setContentView(competitionView);
			standingAdapter = new StandingListAdapter(this, stage);	// 赛区列表层 视图与模型层适配器
			
			/*^~^ Grid相关的设置 */
			standingGrid = new GridView(this);
			standingGrid.setNumColumns(1);	// 1列 
			standingGrid.setAdapter(standingAdapter);	// 定义视图-GridView的 Adapter
			standingGrid.setSelection(GameUtils.findStandingIndex(0));	// 选中本位玩家所在行
			
			// Grid 布局参数（左上角对齐）
			FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams((int) (677 * GameConfig.scaleX),
					(int) (310 * GameConfig.scaleY));
			layoutParam.leftMargin = (int) (63 * GameConfig.scaleX);
			layoutParam.topMargin = (int) (85 * GameConfig.scaleY);
			// 51 is Gravity.TOP | Gravity.LEFT, so the margins are measured from the top-left
			// corner.
			layoutParam.gravity = 51;
			addContentView(standingGrid, layoutParam);
		}
	}	// showCompetition: 赛况界面显示，并更新替换界面Content

	/**
	 * 显示结果界面
	 * @param place, stage, drawIndex
	 * */
	public final void showResult(int place, int stage, int drawIndex) {
		viewMode = 3;	// 进入结果界面
		// The fields are filled before the view is attached so that its first draw uses this
		// round's values.
		resultView.place = place;
		resultView.stage = stage;
		resultView.drawIndex = drawIndex;
		setContentView(resultView);
	}

	/**
	 * 重写：初始化游戏页面视图
	 * */
	@Override
	public final void initViews() {
		// Always created; the other views exist only in modes 1 and 2, so the methods that show
		// them expect one of those modes.
		gameView = new GameSurfaceView(this);
		setContentView(gameView);
		
		/* ^~^ 比赛-入口 |||||||||||||||||||| */
		if (GameConfig.selectedMode == 1) {
			String[] prizeNames = new String[] { "30元话费", "50元话费", "100元话费" };	// 话费奖品名

			// 顶部滚动文字
			String message = "玩家" + GameUtils.randomPhoneMask() + "在抽奖区抽中了[" + prizeNames[(int) Math.floor(Math.random() * 3)] + "]。";
			scrollText = new ScrollTextView(this, message);
			scrollText.start();	// 启动滚动条
			FrameLayout.LayoutParams layoutParam = new FrameLayout.LayoutParams((int) (411 * GameConfig.scaleX),
					(int) (35 * GameConfig.scaleY));
			layoutParam.topMargin = (int) (70 * GameConfig.scaleY);
			layoutParam.leftMargin = (int) (191 * GameConfig.scaleX);
			layoutParam.gravity = 51;
			// Added after the game view, so the banner sits on top of it.
			addContentView(scrollText, layoutParam);	// 滚动条叠加在游戏视图上
			
			competitionView = new CompetitionView(this);	// 初始化赛况界面视图
			resultView = new ResultView(this);	// 结果界面
			lotteryView = new LotteryView(this);
			helpView = new HelpView(this, 0);	// 初始化帮助视图对象

		} else if (GameConfig.selectedMode == 2) {	// 筹码竞技模式
			competitionView = new CompetitionView(this);
			resultView = new ResultView(this);
			helpView = new HelpView(this, 0);
		}
	}	// initViews视图初始化


	/**
	 * 显示积分卡提示对话框，点击“确定”进入商店查看。
	 * */
	public final void showExchangeDialog(int nowJinka) {
		// The count in the message is always 0, whatever nowJinka holds; nowJinka is also passed
		// on to the listener that opens the shop.
		new AlertDialog.Builder(this).setTitle(R.string.dialog_sysmassage)
		.setMessage("尊敬的玩家，您目前拥有[" + nowJinka + "倍积分卡]0张，积分卡在比赛得分为正时能让积分翻倍哦，点击确定马上到商店查看。")
		.setPositiveButton("确定", new PayClickListener(this, nowJinka))	// 点击确定进入到商店界面
		.show();
	}

	/**
	 * 重写：初始化游戏监听器
	 * */
	@Override
	public final void initListeners() {
		/*  游戏音乐标记 */
		GameConfig.startMusicKey = "game music";
		// The music key is assigned on the line before the bind.
		musicBinding.bind(this);
	}

	/**
	 * 重写：释放游戏资源
	 * */
	@Override
	public final void releaseResources() {
		// Each view is stopped or reset and then set to null, so later null checks, such as the
		// one in pauseGame, skip views that are gone.
		if (gameView != null) {
			gameView.pause();
			gameView = null;
		}
		
		if (competitionView != null) {
			competitionView.release();
			competitionView = null;
		}
		
		standingGrid = null;
		
		if (resultView != null) {
			resultView.release();
			resultView = null;
		}
		
		if (lotteryView != null) {
			lotteryView.resetButtons();
			lotteryView = null;
		}
		
		if (scrollText != null) {
			scrollText.stop();
			scrollText = null;
		}
		
		if (helpView != null) {
			helpView.resetButton();
			helpView = null;
		}
		
		/* 释放大图片资源 */
		BitmapRef.clearLarge();
	}

	/**
	 * 重写：停止游戏服务
	 * */
	@Override
	public final void stopServices() {
		/* 停止后台播放的音乐服务 */
		musicBinding.unbind();
	}

	/**
	 * 重写：开始游戏
	 * */
	@Override
	public final void startGame() {
		// The logic thread starts before the handler is told to enable buttons and before this
		// activity registers with the handler.
		gameView.logicThread.startGame();		// 游戏逻辑线程启动
		
		ActivityMessageHandler.getInstance().sendEmptyMessage(ActivityMessageHandler.FUNC_ENABLEBUTTON);
		ActivityMessageHandler.getInstance().register(this, "GameActivity");
	}

	/**
	 * 重写：暂停游戏音乐，牌局进行中时暂停牌局
	 * */
	@Override
	public final void pauseGame() {
		/* ^-^ 音乐相关的服务 */
		if (musicBinding != null && musicBinding.musicService != null) {
			musicBinding.musicService.pauseMusic("game music", true);
		}
		// Only a running table in phase 1 or 2 is paused; a table that is already paused is left
		// alone.
		if (gameView != null && !gameView.logicThread.table.paused
				&& (gameView.logicThread.table.phase == 1 || gameView.logicThread.table.phase == 2)) {
			gameView.logicThread.table.pause();
		}
	}

	/**
	 * 重写：游戏恢复，继续播放游戏音乐
	 * */
	@Override
	public final void resumeGame() {
		if (musicBinding != null && musicBinding.musicService != null) {
			musicBinding.musicService.playMusic("game music");
		}
		
		/* ^-^ 更新滚动条文字 */
		if (GameConfig.selectedMode == 1 && scrollText != null && scrollText.scroller != null) {
			String[] prizeNames = new String[] { "30元话费", "50元话费", "100元话费" };
			String message = "玩家" + GameUtils.randomPhoneMask() + "在抽奖区抽中了[" + prizeNames[(int) Math.floor(Math.random() * 3)]
					+ "]。";
			scrollText.scroller.setText(message);			
		}
		
		/* 重新加载菜单 */
		MenuOverlay.getInstance().init(this);
	}
	
	
	
	/******************************************* 结果界面的返回 使用 ***************/
	/**恢复游戏界面 */
	public final void restoreView() {
		try {
			// viewMode is set to 0 before the swap, so it still reads 0 if setContentView throws
			// and the exception is ignored.
			viewMode = 0;
			setContentView(gameView);
		} catch (Exception e) {
			return;
		}
	}

	/* ^~^ 进入抽奖界面 */
	public final void showLottery() {
		viewMode = 2;
		// Prizes are set for the current room before the view is shown.
		lotteryView.setupPrizes(roomIndex);
		setContentView(lotteryView);
	}
	
	/* ^-^ 退出确认对话框 */
	public final void confirmExit() {
		// Modes 0 and 2 confirm with ExitConfirmListener, and mode 1 with FinishDialogListener;
		// "No" closes the dialog in every mode.
		if (GameConfig.selectedMode == 0) {
			new AlertDialog.Builder(this).setTitle(R.string.dialog_sysmassage)
					.setMessage("您当前正在游戏中，逃跑要扣双倍游戏币哦，确定逃跑吗？")
					.setNegativeButton("否", new CancelDialogListener(this))
					.setPositiveButton("是", new ExitConfirmListener(this))
					.show();
		} else if (GameConfig.selectedMode == 1) {
			new AlertDialog.Builder(this).setTitle(R.string.dialog_sysmassage)
					.setMessage("您当前正在比赛中，现在退出报名费就打水漂了哦，亲，确定退出吗？")
					.setNegativeButton("否", new CancelDialogListener(this))
					.setPositiveButton("是", new FinishDialogListener(this))
					.show();
		} else if (GameConfig.selectedMode == 2) {
			new AlertDialog.Builder(this).setTitle(R.string.dialog_sysmassage)
					.setMessage("您当前正在筹码竞技中，现在退出带入的筹码就打水漂了哦，亲，确定退出吗？")
					.setNegativeButton("否", new CancelDialogListener(this))
					.setPositiveButton("是", new ExitConfirmListener(this))
					.show();
		}
	}
	
	/* ^~^ 游戏币不足对话框显示 */
	public final void showCoinInsufficient() {
		// The required amount is read per room: freeRoomMinCoins in mode 0 and chipAmounts in mode
		// 2. Mode 1 shows no dialog.
		if (GameConfig.selectedMode == 0) {
			new AlertDialog.Builder(this).setTitle(R.string.dialog_sysmassage).setCancelable(true)
					.setMessage("尊敬的玩家，您的游戏币不足进入该倍场，您当前的游戏币为["
							+ LordStore.getInstance().getGold(0)
							+ "],进入需要["
							+ GameConfig.freeRoomMinCoins[roomIndex]
							+ "]游戏币,游戏币可在低倍场获得或通过话费购买，点击确定进入商店购买。")
					.setPositiveButton("确定", new PayCancelListener(this))
					.show();
		} else if (GameConfig.selectedMode == 2) {
			new AlertDialog.Builder(this).setTitle(R.string.dialog_sysmassage).setCancelable(true)
					.setMessage("尊敬的玩家，您的游戏币不足进入该筹码竞技场，您当前的游戏币为["
							+ LordStore.getInstance().getGold(0)
							+ "],进入需要["
							+ GameConfig.chipAmounts[roomIndex]
							+ "]游戏币,游戏币可通过话费购买，点击确定进入商店购买。")
					.setPositiveButton("确定", new PayRetryListener(this))
					.show();
		}
	}

	/* ^-^ 抽中大奖提示对话框 */
	public final void showBigPrizeDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.dialog_sysmassage)
				.setMessage("尊敬的玩家，您已抽中大奖，请确保截图后联系星河客服QQ：123456789，我们会第一时间发送奖励给您。")
				.setPositiveButton("确定", new CancelDialogListener(this))
				.show();
	}

	/* ^-! 显示反馈信息  */
	public final void showFeedback() {
		// Acts only while the result view is showing, and redraws that view afterwards.
		if (viewMode == 3) {
			ActivityDialog.getInstance().setMessages(new String[] { "尊敬的玩家，有什么疑问或建议均", "可联系客服QQ：123456789。", "--星河工作室" });
			ActivityDialog.getInstance().show(true, 0);
			resultView.postInvalidate();
		}
	}
	
	/* 显示帮助信息界面 */
	public final void showHelp() {
		// Records the current view so Back can return to the result view when help was opened from
		// it.
		previousViewMode = viewMode;	// 记录之前的界面信息
		viewMode = 4;
		setContentView(helpView);
	}
	
	/**
	 * 重写：按键按下事件，处理返回键
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = true;
		
		// 4 is KeyEvent.KEYCODE_BACK. Every other key goes straight to super.
		if (keyCode == 4) {	// 点击了 Back
			if (GameConfig.selectedMode == 0) {
				// In mode 0 the first Back press during play pauses the table and later presses
				// are ignored while it stays paused. Otherwise the event falls through to super.
				if (!gameView.logicThread.table.paused
						&& (gameView.logicThread.table.phase == 1 || gameView.logicThread.table.phase == 2)) {
					gameView.logicThread.table.pause();
					return flag;
				}
				
				if (gameView.logicThread.table.paused) {
					return flag;
				}
						
				
			} else if (GameConfig.selectedMode == 1) {
				if (!gameView.logicThread.table.paused
						&& (gameView.logicThread.table.phase == 1 || gameView.logicThread.table.phase == 2)) {
					gameView.logicThread.table.pause();
					return flag;
				}
				
				// Back is ignored while match state is 1. State 0 asks for exit confirmation
				// through the handler. The view checks below run only for other states.
				if (gameView.logicThread.table.paused || gameView.logicThread.table.matchState == 1) {	// 点击返回时，响应事件的限制
					return flag;
				}
				
				if (gameView.logicThread.table.matchState == 0) {
					ActivityMessageHandler.getInstance().sendEmptyMessage(ActivityMessageHandler.FUNC_CONFIRMEXIT);
					return flag;
				}
				
				// On the result view, the first press closes an open prompt. If the player placed
				// first at stage 2 or later and has not saved a screenshot, the press shows the
				// big-prize dialog instead of leaving.
				if (viewMode == 3) {
					if (ActivityDialog.getInstance().isVisible()) {	// 关闭结果界面上的提示框
						ActivityDialog.getInstance().show(false, 0);
						resultView.postInvalidate();
						return flag;
					}

					if (resultView != null && resultView.place == 1 && resultView.stage >= 2
							&& !resultView.screenshotSaved) {
						showBigPrizeDialog();
						return flag;
					}
				}
				// When help was opened from the result view, Back returns to the result view
				// instead of passing the event on.
				if (viewMode == 4 && previousViewMode == 3) {	// 返回结果界面
					viewMode = 3;
					setContentView(resultView);
					return flag;
				}

			} else if (GameConfig.selectedMode == 2) {	// 同上
				// Same order of checks as mode 1.
				if (!gameView.logicThread.table.paused
						&& (gameView.logicThread.table.phase == 1 || gameView.logicThread.table.phase == 2)) {
					gameView.logicThread.table.pause();
					return flag;
				}

				if (gameView.logicThread.table.paused || gameView.logicThread.table.matchState == 1) {	// 点击返回时，响应事件的限制
					return flag;
				}

				if (gameView.logicThread.table.matchState == 0) {
					ActivityMessageHandler.getInstance().sendEmptyMessage(ActivityMessageHandler.FUNC_CONFIRMEXIT);
					return flag;
				}

				if (viewMode == 3) {
					if (ActivityDialog.getInstance().isVisible()) {
						ActivityDialog.getInstance().show(false, 0);
						resultView.postInvalidate();
						return flag;
					}

					if (resultView != null && resultView.place == 1 && resultView.stage >= 2
							&& !resultView.screenshotSaved) {
						showBigPrizeDialog();
						return flag;
					}
				}
				if (viewMode == 4 && previousViewMode == 3) {
					viewMode = 3;
					setContentView(resultView);
					return flag;
				}
			}
		}
		
		flag = super.onKeyDown(keyCode, event);
		return flag;
	}
	
	
	/**
	 * 重写：触屏事件，交给游戏逻辑线程处理
	 * */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the logic thread and is reported as handled.
		gameView.logicThread.onTouch(event);
		return true;
	}

	/**
	 * Returns from help to the result view under the same condition as the Back key, without
	 * handling any event.
	 */
	public final void restoreResultView() {
		if (viewMode == 4 && previousViewMode == 3) {	// 返回结果界面
			viewMode = 3;
			setContentView(resultView);
		}
	}	

}
