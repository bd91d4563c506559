/*
 * Draws the contest-mode selection screen for the room whose index `MenuActivity.selectedIndex`
 * holds: background, prize guide, rank counts, entry and reward text, four buttons and, while
 * `loading` is set, a progress bar over the dimmed screen. `onDraw` reads the room index,
 * `GameConfig` tables and the room's `LevelRecord` on every repaint. `onTouchEvent` sends input to
 * the shared dialog when it is visible; otherwise it sends it to the button under the finger and
 * acts on release. Play checks coins and champion points first, then starts a `LoadingThread` that
 * advances the shared `frameIndex` and repaints. The stored context is cast to `MenuActivity`
 * throughout, so the view must live in that activity.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.activity.LevelActivity;
import com.platform.happylordxy.activity.MenuActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.DigitSprites;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.LevelRecord;
import com.platform.happylordxy.dialog.ActivityDialog;

/**
 * 显示比赛模式选择界面
 */
public final class ContestView extends View
{
    // 当前是否正处在开局等待状态
    public boolean loading = false;
	
	// 本页面使用的Context
	private Context context = null;
		
	/**
	 * The main background is drawn at the origin; the guide background is the translucent panel
	 * behind the ranking text, drawn at (192,104).
	 */
	private BitmapRef mainBackground = null;
	private BitmapRef guideBackground = null;
	
	/**
	 * Place icons drawn in a column at x=50, with y values 173, 251 and 329, next to their counts.
	 */
	private BitmapRef championIcon = null;
	private BitmapRef runnerUpIcon = null;
	private BitmapRef thirdIcon = null;
	
	/**
	 * One title per room, indexed by the room index, so the index must stay in 0..8.
	 */
	private BitmapRef [] modeTitles = new BitmapRef[9];
	
	// 抽话费、抽手机、抽大奖的引导图
	private BitmapRef feeGuide = null;
	/**
	 * Exactly one of these is drawn, at (194,84), when the room's best rank is 1, 2 or 3
	 * respectively.
	 */
	private BitmapRef phoneGuide = null;
	private BitmapRef phoneFeeGuide = null;
	
	/**
	 * Three separate digit renderers built from the same "num" images, one per place row.
	 */
	private DigitSprites championCount = null;
	private DigitSprites runnerUpCount = null;
	private DigitSprites thirdCount = null;
	
	/**
	 * Help, level and play sit in a row at y=400 with x 208, 376 and 544; back is at (28,427).
	 */
	private Button helpButton = null;
	private Button levelButton = null;
	private Button playButton = null;
	private Button backButton = null;
	
	/**
	 * The 160 foreground slices form the bar body; the last image is an end cap shown only when
	 * the bar is full.
	 */
	private BitmapRef loadingFrame1 = null;
	private BitmapRef loadingFrame2 = null;
	private BitmapRef [] loadingFrames = new BitmapRef[160];
	private BitmapRef loadingFrameLast = null;
	
	// 当前的动画帧索引
	int frameIndex = 0;
	
	// 用于加载动画的线程
	private LoadingThread loadingThread = null;

	// 在构造器中加载本页面用到的图片和按钮
	public ContestView(Context contextParam)
	{
		super(contextParam);

		// Kept so later code can cast it to `MenuActivity` for the selected room and for
		// navigation.
		context = contextParam;				
		
		mainBackground = ImageLoader.loadRef("mainbg.jpg", 1);
		guideBackground = ImageLoader.loadRef("bisai_guide_touming_bg.png", 1);
		
		championIcon = ImageLoader.loadRef("bisai_guan_icon.png", 1);
		runnerUpIcon = ImageLoader.loadRef("bisai_ying_icon.png", 1);
		thirdIcon = ImageLoader.loadRef("bisai_tong_icon.png", 1);
		
		modeTitles[0] = ImageLoader.loadRef("bisai_mode1_txt.png", 1);
		modeTitles[1] = ImageLoader.loadRef("bisai_mode2_txt.png", 1);
		modeTitles[2] = ImageLoader.loadRef("bisai_mode3_txt.png", 1);
		modeTitles[3] = ImageLoader.loadRef("bisai_mode4_txt.png", 1);
		modeTitles[4] = ImageLoader.loadRef("bisai_mode5_txt.png", 1);
		modeTitles[5] = ImageLoader.loadRef("bisai_mode6_txt.png", 1);
		modeTitles[6] = ImageLoader.loadRef("bisai_mode7_txt.png", 1);
		modeTitles[7] = ImageLoader.loadRef("bisai_mode8_txt.png", 1);
		modeTitles[8] = ImageLoader.loadRef("bisai_mode9_txt.png", 1);

		championCount = new DigitSprites(context, "num");
		runnerUpCount = new DigitSprites(context, "num");
		thirdCount = new DigitSprites(context, "num");
		
		helpButton = new Button("bisai_button_help_normal.png",
				"bisai_button_help_down.png",
				"bisai_button_help_down.png",
				208, 400, 1);
	
		levelButton = new Button("bisai_button_level_normal.png",
				"bisai_button_level_down.png",
				"bisai_button_level_down.png",
				376, 400, 1);
		
		playButton = new Button("bisai_button_play_normal.png",
				"bisai_button_play_down.png",
				"bisai_button_play_down.png",
				544, 400, 1);
		
		backButton = new Button("back_up.png",
				"back_down.png",
				"back_down.png",
				28, 427, 1);
		
		loadingFrame1 = ImageLoader.loadRef("bisai_loading_1.png", 1);
		loadingFrame2 = ImageLoader.loadRef("bisai_loading_2.png", 1);
		
		// 加载一系列用于作为进度条前景的图片
		for (int i = 0; i <= 159; i++)
    	{
    		// Every slot loads the same image; slot i is drawn at x=356+i, so the 160 slots cover
    		// x 356..515.
    		loadingFrames[i] = ImageLoader.loadRef("bisai_loading_3.jpg", 1);
    	}

		loadingFrameLast = ImageLoader.loadRef("bisai_loading_4.png", 1);
		
		feeGuide = ImageLoader.loadRef("bisai_guide_huafei.png", 1);
		phoneGuide = ImageLoader.loadRef("bisai_guide_phone.png", 1);
		phoneFeeGuide = ImageLoader.loadRef("bisai_guide_phonehuafei.png", 1);
	}
	
	/**
	 * Returns all four buttons to their default state through each button's `reset`.
	 */
	public final void resetButtons()
	{
		helpButton.reset();
		levelButton.reset();
		playButton.reset();
		backButton.reset();
	}
	
	@Override
    protected final void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        
        // Hands this view to the shared dialog and overlay singletons each time it is attached to
        // a window.
        ActivityDialog.getInstance().setView(this);
        MenuOverlay.getInstance().setOwnerView(this);
    }
	
	@Override
	protected final void onDraw(Canvas canvas)
	{
		// Used unchecked as an index into `GameConfig` arrays and `modeTitles`; a value outside
		// their bounds throws `ArrayIndexOutOfBoundsException`.
		int currentRoom = ((MenuActivity)context).selectedIndex;
		int maxPassCount = 0;

		// The best rank picks the guide image and prize suffix. Any value other than 1..3 leaves y
		// at 20 and the suffix empty.
		maxPassCount = GameConfig.roomBestRanks[currentRoom]; 
		
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.BLACK);
		
		CanvasDrawer canvasDrawer = new CanvasDrawer(canvas);
		
		if (loading)
		{
			// 正在开局时，半透明绘制
			paint.setAlpha(0x50);
		}
		
		// Clears to black first, so images drawn with the dimmed paint blend over black.
		canvasDrawer.drawColor(Color.BLACK);
		
		// 绘制作为比赛模式选择界面背景
		canvasDrawer.drawRef(mainBackground, 0, 0, paint);
		
		canvasDrawer.drawRef(guideBackground, 192, 104, paint);//排名背景
		int y = 20;//文字起始的纵向偏移
		String paimingyong="";//抽大奖三种，其他都不用
		// Example: rank 2 draws `phoneGuide`, sets the suffix and sets y to 65, so the first text
		// line moves from 140 to 185.
		if(maxPassCount==1)
		{
			canvasDrawer.drawRef(feeGuide, 194, 84, paint);
			paimingyong="抽话费";
			y=65;
		}
		else if(maxPassCount==2)
		{
			canvasDrawer.drawRef(phoneGuide, 194, 84, paint);
			paimingyong="抽手机";
			y=65;
		}
		else if(maxPassCount==3)
		{
			canvasDrawer.drawRef(phoneFeeGuide, 194, 84, paint);
			paimingyong="抽大奖";
			y=65;
		}
		else
		{
			// 其他排名
		}
		
		// 比赛模式标题
		canvasDrawer.drawRef(modeTitles[currentRoom], 46, 104, paint);
		
		canvasDrawer.drawRef(championIcon, 50, 173, paint);
		canvasDrawer.drawRef(runnerUpIcon, 50, 251, paint);
		canvasDrawer.drawRef(thirdIcon, 50, 329, paint);
		
		LevelRecord levelRecord = SettingsManager.getInstance().getLevelRecord(currentRoom);
		
		// 绘制冠军、亚军、季军的数量
		if (levelRecord.passCount >= 100)
		{
			championCount.drawNumber(canvasDrawer, paint, levelRecord.passCount, 100, 178, 0);
		}
		else if(levelRecord.passCount >= 10)
		{
			championCount.drawNumber(canvasDrawer, paint, levelRecord.passCount, 110, 178, 0);
		}
		else
		{
			championCount.drawNumber(canvasDrawer, paint, levelRecord.passCount, 115, 178, 0);
		}

		if (levelRecord.winCount >= 100)
		{
			runnerUpCount.drawNumber(canvasDrawer, paint, levelRecord.winCount, 100, 256, 0);
		}
		else if(levelRecord.winCount >= 10)
		{
			runnerUpCount.drawNumber(canvasDrawer, paint, levelRecord.winCount, 110, 256, 0);
		}
		else
		{
			runnerUpCount.drawNumber(canvasDrawer, paint, levelRecord.winCount, 115, 256, 0);
		}	

		if (levelRecord.clearCount >= 100)
		{
			thirdCount.drawNumber(canvasDrawer, paint, levelRecord.clearCount, 100, 334, 0);
		}
		else if(levelRecord.clearCount >= 10)
		{
			thirdCount.drawNumber(canvasDrawer, paint, levelRecord.clearCount, 110, 334, 0);
		}
		else
		{
			thirdCount.drawNumber(canvasDrawer, paint, levelRecord.clearCount, 115, 334, 0);
		}	

		// 全局悬浮按钮
		MenuOverlay.getInstance().draw(canvasDrawer, paint, true);

	
		// 绘制
		Paint paint1 = new Paint();
		paint1.setAntiAlias(true);
		paint1.setColor(Color.WHITE);
		
		if (loading)
		{
			// 正在开局时，半透明绘制
			paint1.setAlpha(0x50);
		}
		
		// 参赛条件信息
		paint1.setTextSize(23);
		// Baselines start at y+120 and step by 40: 140..340 when y is 20, 185..385 when y is 65.
		canvasDrawer.drawText("参赛条件："
				+ GameConfig.requiredCoins[currentRoom]
				+ "游戏币；"
				+ GameConfig.requiredChampionPoints[currentRoom]
				+ "冠军分", 210, y+120, paint1);
				
		paint1.setTextSize(23);
		canvasDrawer.drawText("报名费用："
				+ GameConfig.feeCoins[currentRoom]
				+ "游戏币；"
				+ GameConfig.feeChampionPoints[currentRoom]
				+ "冠军分", 210, y + 160, paint1);
		
		paint1.setTextSize(23);
		canvasDrawer.drawText("参赛人数："
				+ GameConfig.regionPlayerCounts[currentRoom]
				+ "人", 210, y + 200, paint1);
	
		paint1.setTextSize(23);
		canvasDrawer.drawText("奖励：" + "冠军-"
				+ GameConfig.championCoins[currentRoom]
				+ "币，"
				+ GameConfig.championPoints[currentRoom]
				+ "冠军分；" + paimingyong, 210, y + 240, paint1);		
		
		paint1.setTextSize(23);
		// Second- and third-place lines are indented to x=278 so they sit under the reward line.
		canvasDrawer.drawText("亚军-"
				+ GameConfig.secondPlaceCoins[currentRoom]
				+ "游戏币；", 278, y+ 280, paint1);
		paint1.setTextSize(23);
		canvasDrawer.drawText("季军-"
				+ GameConfig.thirdPlaceCoins[currentRoom]
				+ "游戏币。", 278, y + 320, paint1);
				
		// 绘制按钮图片
		helpButton.draw(canvasDrawer, paint);
		levelButton.draw(canvasDrawer, paint);
		playButton.draw(canvasDrawer, paint);
		backButton.draw(canvasDrawer, paint);

		if (loading)
		{
			// 绘制开局中的进度条动画
			paint.setAlpha(0xff);
			
			// 绘制进度条背景图1
			canvasDrawer.drawRef(loadingFrame1, 320, 190, paint);

			// 绘制进度条背景图2
			canvasDrawer.drawRef(loadingFrame2, 341, 248, paint);
			
			// 绘制带有动画的前景图
			for (int i = 0; i <= frameIndex; i++)
			{
				canvasDrawer.drawRef(loadingFrames[i], 356 + i * 1, 248, paint);
			}
			
			// The cap at x=515 equals 356+159, directly after the final slice.
			if (frameIndex == 159)
			{
				canvasDrawer.drawRef(loadingFrameLast, 515, 248, paint);
			}
			
		}
		
		// Drawn last so the dialog covers everything else.
		if (ActivityDialog.getInstance().isVisible())
			ActivityDialog.getInstance().draw(canvasDrawer);
		
		super.onDraw(canvas);
	}
	
	@Override
	public final boolean onTouchEvent(MotionEvent event)
	{
		// While loading, every touch is consumed and nothing reacts.
		if (loading)
		{
			return true;
		}
		
		// 检查用户按的是哪个按钮
   	 	final int eventX = (int) event.getX();
   	 	final int eventY = (int) event.getY();
   	 	
		// A visible dialog takes all input; buttons and the overlay do not see the event.
		if (ActivityDialog.getInstance().isVisible())
	 	{
	 		ActivityDialog.getInstance().onTouch(event);
	 	}
	 	else
	 	{
	        // Only the first button containing the point gets the event, and only that button's
	        // rectangle is repainted to show its new state.
	        if (backButton.contains(eventX, eventY))
	     	{
	     		backButton.onTouch(event);
	     		postInvalidate(backButton.getScreenX(),backButton.getScreenY(),backButton.getScreenX()+backButton.getWidth(),backButton.getScreenY()+backButton.getHeight());
	     	}
	     	else if (helpButton.contains(eventX, eventY))
	     	{
	     		helpButton.onTouch(event);
	     		postInvalidate(helpButton.getScreenX(),helpButton.getScreenY(),helpButton.getScreenX()+helpButton.getWidth(),helpButton.getScreenY()+helpButton.getHeight());
	     	}
	     	else if (levelButton.contains(eventX, eventY))
	     	{
	     		levelButton.onTouch(event);
	     		postInvalidate(levelButton.getScreenX(),levelButton.getScreenY(),levelButton.getScreenX()+levelButton.getWidth(),levelButton.getScreenY()+levelButton.getHeight());
	     	}
	     	else if (playButton.contains(eventX, eventY))
	     	{
	     		playButton.onTouch(event);
	     		postInvalidate(playButton.getScreenX(),playButton.getScreenY(),playButton.getScreenX()+playButton.getWidth(),playButton.getScreenY()+playButton.getHeight());
	     	}
	     	
	     	// Actions fire on release inside a button's bounds. A press that slides off the button
	     	// before release does nothing.
	     	if (event.getAction() == MotionEvent.ACTION_UP)
	        {
	     		if (backButton.contains(eventX, eventY))
	     		{
	     			((MenuActivity)context).backToPrevious();
	     		}
	     		else if (helpButton.contains(eventX, eventY))
	     		{
	     			((MenuActivity)context).showShopView();
	     		}
	     		else if (levelButton.contains(eventX, eventY))
	     		{
	     			// 出现等级界面
	     			Intent intent = new Intent(context, LevelActivity.class);
	
	     			((MenuActivity)context).startActivity(intent);
	     		}
	     		else if (playButton.contains(eventX, eventY))
	     		{
	     			// 检查游戏币和冠军分是否足够
	     			if (LordStore.getInstance().getGold(0) < GameConfig.requiredCoins[((MenuActivity)context).selectedIndex])
	     			{
	     				ActivityDialog.getInstance().setMessagesWithReward(
	                            new String[]{
	                                    "尊敬的玩家，您的游戏币不足进入",
	                                    "该赛区。",
	                                    "进入需要的游戏币：" + GameConfig.requiredCoins[((MenuActivity)context).selectedIndex],
	                                    "您当前的游戏币：" + LordStore.getInstance().getGold(0),
	                                    "--星河工作室"	
	                                    }, 0);
	                            					
	     				ActivityDialog.getInstance().show(true, 0);
	     				
	     				postInvalidate();
	     				
	     				return true;
	     			}
	     			
	     			// The same check for champion points, passing reward code 7 to the message.
	     			if (LordStore.getInstance().getGuanjunfen() < GameConfig.requiredChampionPoints[((MenuActivity)context).selectedIndex])
	     			{
	     				ActivityDialog.getInstance().setMessagesWithReward(
	                            new String[]{
	                                    "尊敬的玩家，您的冠军分不足进入",
	                                    "该赛区。",
	                                    "进入需要的冠军分：" + GameConfig.requiredChampionPoints[((MenuActivity)context).selectedIndex],
	                                    "您当前的冠军分：" + LordStore.getInstance().getGuanjunfen(),
	                                    "--星河工作室"	
	                                    }, 7);
	                            					
	     				ActivityDialog.getInstance().show(true, 0);
	     				
	     				postInvalidate();
	     				
	     				return true;
	     			}
	     			
	     			((MenuActivity)context).startModeTransition();
	     			
	     			// 播放开局进度动画
	                frameIndex = 0;
	                
                    // A new thread starts only when none exists or the previous one has finished.
                    // If one is still running, it keeps going with `frameIndex` reset to 0, so the
                    // bar simply restarts.
                    if (loadingThread == null)
                    {
                    	loadingThread = new LoadingThread();
                    	loadingThread.start();
                    }
                    else
                    {
                    	if (loadingThread.isAlive() == false)
                    	{
                    		loadingThread = new LoadingThread();
                    		loadingThread.start();
                    	}
                    }
	     		}
	        }
	     	
	     	// 处理全局悬浮按钮
	        MenuOverlay.getInstance().handleTouch(event);
	        
	 	}
		
        // Always true, so the view keeps receiving the rest of each gesture.
        return true;
	}
	
	// 加载比赛界面动画的线程
	private final class LoadingThread extends Thread
	{
	   	// 执行线程主体
    	@Override
		public final void run()
    	{
    		// Advances `frameIndex` one step every 20 ms and repaints after each step. Starting
    		// from 0, that is 159 steps, about 3.2 seconds.
    		while (true)
    		{
    			// Stops once `frameIndex` reaches 159, the last index of `loadingFrames` and the
    			// value that shows the end cap.
    			if (frameIndex > 158)
    			{
    				break;
    			}
    			
    			frameIndex++;
    			
    			postInvalidate();
    			
    			try
        		{
        			sleep(20);
        		}
        		catch (InterruptedException e)
        		{
        			// An interruption only prints the stack trace; the loop carries on to the next
        			// step.
        			e.printStackTrace();                    		
        		}
    		}
    		
    		super.run();
    	}
	}
}
