/*
 * Draws the top bar shared by several activities (background, role picture, champion points and
 * coin counts, either a mode button or a title image, plus service, help and music buttons) and
 * turns touches on it into payment, dialog, music and loading actions. A single shared instance
 * must receive init before draw or handleTouch, because both use the buttons init creates without
 * null checks. draw stores the showTitle flag that handleTouch reads afterwards, so taps on the
 * mode area count only when the last frame drew a mode button. Both methods read the music state
 * from SettingsManager to decide which of the two music buttons is visible and live. Actions on
 * release dispatch on the concrete activity type of the stored context.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.activity.MainActivity;
import com.platform.happylordxy.activity.MenuActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.RectScaler;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.smspay.mm.PaymentManager;

public final class MenuOverlay
{
	/**
	 * Created eagerly when the class loads; every caller of getInstance gets this object, so the
	 * latest init and setOwnerView calls decide which context and view it acts on.
	 */
	private static MenuOverlay instance = new MenuOverlay();
	
	/**
	 * Host activity from init; handleTouch tests it with instanceof to choose actions and passes
	 * it to PaymentManager, and it stays null until init runs.
	 */
	private Context context = null;
	/**
	 * Only used to request a repaint after a music toggle; while null no repaint is requested.
	 */
	private View ownerView = null;
	
	private BitmapRef bgImage = null;         // 背景图片
	private BitmapRef roleImage = null;       // 角色图片
	private BitmapRef championImage = null;   // 冠军分图片
	private BitmapRef moneyBgImage = null;    // 货币背景图片
	private BitmapRef titleImage = null;      // 标题图片
	
	/**
	 * Indexed by GameConfig.selectedMode 0 to 2; all three share one position, so draw shows at
	 * most one of them.
	 */
	private Button[] modeButtons = new Button[3]; // 模式按钮数组
	private Button addButton = null;                // 加号按钮
	private Button kefuButton = null;               // 客服按钮
	private Button helpButton = null;               // 帮助按钮
	private Button musicOnButton = null;            // 音符开
	private Button musicOffButton = null;           // 音符关
	
	/**
	 * Scaled hit area over the coin display; a release inside it starts the same payment as the
	 * plus button.
	 */
	private Rect leftRect = RectScaler.scaledRect(80, 0, 230, 70);
	/**
	 * Scaled hit area over the mode button slot; tested only while showTitle is false.
	 */
	private Rect modeRect = RectScaler.scaledRect(337, 0, 478, 70);
	/**
	 * Copied from draw's argument on each frame, so it reflects what was last drawn, not what the
	 * next frame will show.
	 */
	private boolean showTitle = false; // 是否显示标题
	
	/** 获取唯一实例 */
	public static MenuOverlay getInstance()
	{
		// Never true in the shown code, since the field is set at class load and never cleared.
		if (instance == null)
			instance = new MenuOverlay();
		
		return instance;
	}
	
	/** 构造函数 */
	private MenuOverlay()
	{
		
	}
	
	/** 初始化方法 */
	public void init(Context context)
	{
		// Must run before draw or handleTouch. The two music buttons are created at the same
		// position, and the mode buttons use one image for all three states.
		this.context = context;
		
		// 设置背景图片
		this.bgImage = ImageLoader.loadRef("menu_top_bg.png", 1);
		
		// 设置角色图片
		this.roleImage = ImageLoader.loadRef("menu_role.png", 1);
		
		// 设置冠军分图片
		this.championImage = ImageLoader.loadRef("guanjunfen.png", 1);
		
		// 设置货币背景图片
		this.moneyBgImage = ImageLoader.loadRef("menu_moneybg.png", 1);
		
		// 设置标题图片
		this.titleImage = ImageLoader.loadRef("menu_top_bg_title.png", 1);
		
		// 自由按钮
		this.modeButtons[0] = new Button(
				"menu_ziyou_button.png", 
				"menu_ziyou_button.png", 
				"menu_ziyou_button.png",
				347, 18, 1);
		
		// 联赛按钮
		this.modeButtons[1] = new Button(
				"menu_liansai_button.png", 
				"menu_liansai_button.png", 
				"menu_liansai_button.png",
				347, 18, 1);
		
		// 筹码按钮
		this.modeButtons[2] = new Button(
				"menu_chouma_button.png", 
				"menu_chouma_button.png", 
				"menu_chouma_button.png",
				347, 18, 1);
		
		// 加号按钮
		this.addButton = new Button(
				"menu_add.png", 
				"menu_add_down.png", 
				"menu_add_down.png",
				186, 28, 1);
		
		// 客服按钮
		this.kefuButton = new Button(
				"menu_top_button_kefu_normal.png", 
				"menu_top_button_kefu_down.png", 
				"menu_top_button_kefu_down.png",
				582, 14, 1);
		
		// 帮助按钮
		this.helpButton = new Button(
				"menu_top_button_help_normal.png", 
				"menu_top_button_help_down.png", 
				"menu_top_button_help_down.png",
				649, 14, 1);
		
		// 音乐打开的按钮
		this.musicOnButton = new Button(
				"music_on_up.png", 
				"music_on_down.png", 
				"music_on_down.png",
				716, 14, 1);
		
		// 音乐关闭的按钮
		this.musicOffButton = new Button(
				"music_off_up.png", 
				"music_off_down.png", 
				"music_off_down.png",
				716, 14, 1);
	}
	
	/** 处理对触屏事件 */
	public void handleTouch(MotionEvent event)
	{
		// Truncated to int to match the integer hit tests below.
		int x = (int)event.getX();
		int y = (int)event.getY();
		
		// First chain: for every action, not just release, the event goes to at most one button. A
		// music button takes part only while it is the visible one, because both sit at the same
		// spot.
		if (this.addButton.contains(x, y))
		{
			this.addButton.onTouch(event);
		}
		else if (this.kefuButton.contains(x, y))
		{
			this.kefuButton.onTouch(event);
		}
		else if (this.helpButton.contains(x, y))
		{
			this.helpButton.onTouch(event);
		}
		else if ((this.musicOnButton.contains(x, y)) && (SettingsManager.getInstance().isMusicOn()))
		{
			this.musicOnButton.onTouch(event);
		}
		else if ((this.musicOffButton.contains(x, y)) && (!SettingsManager.getInstance().isMusicOn()))
		{
			this.musicOffButton.onTouch(event);
		}
		
		// 处理单击屏幕的事件
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			// Second chain runs independently of the first and acts only on release. leftRect is
			// tested before addButton, but both make the same pay call, so any overlap between
			// them does not change the result.
			if (this.leftRect.contains(x, y)) // 点击游戏币
			{
				PaymentManager.getInstance().pay(this.context, 2);
			}
			else if (this.addButton.contains(x, y)) // 点击加号
			{
				PaymentManager.getInstance().pay(this.context, 2);
			}
			else if (this.kefuButton.contains(x, y)) // 点击客服按钮
			{
				// Returning here skips nothing else, because the rest of handleTouch is this
				// else-if chain.
				if (this.context == null) return;
				
				// The same button does something different in each host activity; any other
				// context type makes the tap do nothing.
				if (this.context instanceof MainActivity)
				{
					((MainActivity)this.context).startAnimation();
				}
				else if (this.context instanceof MenuActivity)
				{
					((MenuActivity)this.context).showSupportDialog();
				}
				else if (this.context instanceof GameActivity)
				{
					((GameActivity)this.context).showFeedback();
				}
			}
			else if (this.helpButton.contains(x, y)) // 点击帮助按钮
			{
				if (this.context == null) return;
				
				// Help follows the same per-activity dispatch as the service button, with no
				// action for other context types.
				if (this.context instanceof MainActivity)
				{
					((MainActivity)this.context).showOverlayView();
				}
				else if (this.context instanceof MenuActivity)
				{
					((MenuActivity)this.context).showSettingsView();
				}
				else if (this.context instanceof GameActivity)
				{
					((GameActivity)this.context).showHelp();
				}
			}
			else if ((this.musicOnButton.contains(x, y)) && (SettingsManager.getInstance().isMusicOn())) // 关闭音乐
			{
				// 关闭音乐
				SettingsManager.getInstance().setMusicOn(false);
	    		
				// 关闭音效
				SettingsManager.getInstance().setSoundOn(false);
	    		
				// 更新背景音乐
				if (this.context != null)
				{
					// Switching music off also switches sound off, then pauses the track of the
					// host: "begin music" for the main and menu activities, "game music" for the
					// game.
					if (this.context instanceof MainActivity)
					{
						((MainActivity)this.context).musicBinding.musicService.pauseMusic("begin music", true);
					}
					else if (this.context instanceof MenuActivity)
					{
						((MenuActivity)this.context).musicBinding.musicService.pauseMusic("begin music", true);
					}
					else if (this.context instanceof GameActivity)
					{
						((GameActivity)this.context).musicBinding.musicService.pauseMusic("game music", true);
					}
				}
				
				// 刷新视图
				if (this.ownerView != null)
					this.ownerView.postInvalidate();
			}
			else if ((this.musicOffButton.contains(x, y)) && (!SettingsManager.getInstance().isMusicOn())) // 开启音乐
			{
				// 开启音乐
				SettingsManager.getInstance().setMusicOn(true);
	    		
				// 开启音效
				SettingsManager.getInstance().setSoundOn(true);
	    		
				// 开始播放背景音乐
				if (this.context != null)
				{
					// Mirrors the off branch: enables music and sound, then starts the host's
					// track by the same names.
					if (this.context instanceof MainActivity)
					{
						((MainActivity)this.context).musicBinding.musicService.playMusic("begin music");
					}
					else if (this.context instanceof MenuActivity)
					{
						((MenuActivity)this.context).musicBinding.musicService.playMusic("begin music");
					}
					else if (this.context instanceof GameActivity)
					{
						((GameActivity)this.context).musicBinding.musicService.playMusic("game music");
					}
				}
				
				// 刷新视图
				if (this.ownerView != null)
					this.ownerView.postInvalidate();
			}
			else if (!this.showTitle)
			{
				// All three mode cases act alike: a release on modeRect with MenuActivity as host
				// flips its loading flag. A selectedMode outside 0 to 2 ignores the tap.
				if ((GameConfig.selectedMode == 0) 
						&& (this.modeRect.contains(x, y)))
				{
					if (this.context == null) return;
					
					if (this.context instanceof MenuActivity)
					{
						// 如果没有加载
						if (!((MenuActivity)this.context).isLoading())
						{
							((MenuActivity)this.context).setLoading(true); // 设置正在加载
						}
						else
						{
							((MenuActivity)this.context).setLoading(false);
						}
					}
				}
				else if ((GameConfig.selectedMode == 1) 
						&& (this.modeRect.contains(x, y)))
				{
					if (this.context == null) return;
					
					if (this.context instanceof MenuActivity)
					{
						// 如果没有加载
						if (!((MenuActivity)this.context).isLoading())
						{
							((MenuActivity)this.context).setLoading(true); // 设置正在加载
						}
						else
						{
							((MenuActivity)this.context).setLoading(false);
						}
					}
				}
				else if ((GameConfig.selectedMode == 2) 
						&& (this.modeRect.contains(x, y)))
				{
					if (this.context == null) return;
					
					if (this.context instanceof MenuActivity)
					{
						// 如果没有加载
						if (!((MenuActivity)this.context).isLoading())
						{
							((MenuActivity)this.context).setLoading(true); // 设置正在加载
						}
						else
						{
							((MenuActivity)this.context).setLoading(false);
						}
					}
				}
			}
		}
	}
	
	/** 设置父类视图 */
	public void setOwnerView(View view)
	{
		// Without this, music toggles change settings but the bar is not redrawn until something
		// else invalidates it.
		this.ownerView = view;
	}
	
	/** 绘制方法 */
	public void draw(CanvasDrawer gc, Paint paint, boolean showTitle)
	{
		// Saved before drawing so the next handleTouch knows whether the centre slot held a mode
		// button or the title. Later drawRef calls paint over earlier ones.
		this.showTitle = showTitle;
		
		// 绘制背景
		gc.drawRef(this.bgImage, 0, 0, paint);
		
		// 绘制角色
		gc.drawRef(this.roleImage, 7, 4, paint);
		
		// 绘制冠军分图片
		gc.drawRef(this.championImage, 70, 7, paint);
		
		// 绘制货币背景
		gc.drawRef(this.moneyBgImage, 70, 38, paint);
		
		// Title and mode button share the centre slot; when the title is shown, no mode button is
		// drawn.
		if (showTitle)
		{
			// 绘制标题图片
			gc.drawRef(this.titleImage, 285, 17, paint);
		}
		else
		{
			if (GameConfig.selectedMode == 0)
			{
				// 绘制自由按钮
				this.modeButtons[0].draw(gc, paint);
			}
			else if (GameConfig.selectedMode == 1)
			{
				// 绘制联赛按钮
				this.modeButtons[1].draw(gc, paint);
			}
			else if (GameConfig.selectedMode == 2)
			{
				// 绘制筹码按钮
				this.modeButtons[2].draw(gc, paint);
			}
		}
		
		// 设置画笔
		paint.setTextSize(25);
		// Changes the caller's paint, so this size and colour remain after draw returns.
		paint.setColor(Color.WHITE);
		
		// 绘制金币数目
		int numWidth = 0;
		int goldGrade = LordStore.getInstance().getGold(0);
		gc.drawText("" + LordStore.getInstance().getGuanjunfen(), 112, 28, paint); // 绘制冠军分
		paint.setTextSize(25);
		gc.drawText("" + goldGrade, 112, 57, paint); // 绘制游戏币
		// Measured with the size-25 text just drawn, so the plus button follows the coin number.
		// For example, a number 60 px wide puts it at x 112 + 60 + 10 = 182. At 999999 coins or
		// more the button is not drawn.
		numWidth = (int)paint.measureText("" + goldGrade);
		if (goldGrade < 999999)
			this.addButton.drawAt(gc, paint, 112 + numWidth + 10, 28);
		
		// 绘制客服按钮
		this.kefuButton.draw(gc, paint);
		
		// 绘制帮助按钮
		this.helpButton.draw(gc, paint);
		
		// 绘制音符按钮
		if (!SettingsManager.getInstance().isMusicOn())
		{
			// 绘制音乐关闭的按钮
			this.musicOffButton.draw(gc, paint);
		}
		else
		{
			// 绘制音乐打开的按钮
			this.musicOnButton.draw(gc, paint);
		}
	}
}
