/*
 * Full ranking screen. It draws backgrounds, the local player's place and value for the selected
 * tab, and back, two tab title and payment buttons, then handles touches. tabIndex, set when a tab
 * title is pressed, decides which place and value are shown and where the highlight image sits. On
 * release, a tab title asks PaihangActivity to switch tab, back finishes that activity, and the
 * payment button calls PaymentManager. Every event inside a button is passed to it, and only that
 * button's area is repainted.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.activity.PaihangActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.LordStore;
import com.platform.smspay.mm.PaymentManager;

/** 排行界面视图 */
public final class RankScreenView extends View
{
	private Context context = null;
	private BitmapRef bgImage = null;
	private BitmapRef topBgImage = null;
	private BitmapRef rankBgImage = null;
	private BitmapRef titleImage = null;
	private BitmapRef noRankBgImage = null;
	private Button backButton = null;
	private Button pointsTitleButton = null;
	private Button championTitleButton = null;
	private Button resetButton = null;
	/**
	 * Changed on press in onTouchEvent and read by onDraw.
	 */
	private int tabIndex = 0; // 0表示游戏币，1表示冠军分

	/** 构造函数 */
	public RankScreenView(Context context)
	{
		super(context);

		this.context = context;
		
		this.bgImage = ImageLoader.loadRef("mainbg.jpg", 1);
		this.topBgImage = ImageLoader.loadRef("duihuan_top_bg.png", 1);
		this.rankBgImage = ImageLoader.loadRef("paihang_rubang_bg.png", 1);
		this.titleImage = ImageLoader.loadRef("paihang_title_selected.png", 1);
		this.noRankBgImage = ImageLoader.loadRef("paihang_weirubang_bg.png", 1);
		this.backButton = new Button(
				"duihuan_button_back_normal.png", 
				"duihuan_button_back_down.png", 
				"duihuan_button_back_down.png",
				32, 12, 1);
		this.pointsTitleButton = new Button(
				"paihang_youxibi_title.png", 
				"paihang_youxibi_title.png", 
				"paihang_youxibi_title.png",
				176, 0, 1);
		this.championTitleButton = new Button(
				"paihang_guanjunfen_title.png", 
				"paihang_guanjunfen_title.png", 
				"paihang_guanjunfen_title.png",
				320, 0, 1);
		this.resetButton = new Button(
				"paihang_button_chongzhi_normal.png", 
				"paihang_button_chongzhi_down.png", 
				"paihang_button_chongzhi_down.png",
				643, 110, 1);
	}

	/** 重置按钮状态 */
	public final void recycle()
	{
		this.backButton.reset();

		this.pointsTitleButton.reset();

		this.championTitleButton.reset();
	}

	/** 重写绘制方法 */
	protected final void onDraw(Canvas canvas)
	{
		// 获取画布
		CanvasDrawer gc = new CanvasDrawer(canvas);

		// 获取个人排行信息
		// 0:表示游戏币，1:表示冠军分
		int coinReward = GameUtils.calcCoinReward(LordStore.getInstance().getGold(0));
		// Both places are computed on every frame, though only the selected tab's is drawn.
		int pointReward = GameUtils.calcPointReward(LordStore.getInstance().getGuanjunfen());

		// 设置画笔
		Paint paint = new Paint();
		paint.setAntiAlias(true); // 消除锯齿
		paint.setColor(Color.WHITE); // 白色
		
		// 绘制界面背景
		gc.drawRef(this.bgImage, 0, 0, null);

		// 绘制界面上部的背景
		gc.drawRef(this.topBgImage, 0, 0, null);

		// 绘制没入榜的背景
		gc.drawRef(this.noRankBgImage, 22, 88, null);

		// 绘制个人排名背景
		gc.drawRef(this.rankBgImage, 20, 190, null);
		
		// 绘制当前排名
		if (this.tabIndex == 0) // 游戏币
		{
			// The highlight sits at the same x as the selected tab's title button (176 here, 320
			// for the other tab).
			gc.drawRef(this.titleImage, 176, 0, null);

			// 绘制当前排名
			paint.setTextSize(28);
			paint.setAlpha(200);
			
			// The x moves left as digits are added, so longer numbers keep roughly the same
			// position. For example, place 5 starts at 135 and place 42 at 128. A place of 1000000
			// or more draws no place text.
			if (coinReward < 10) // 个位数
	        {
	            gc.drawText("第" + coinReward + "名", 135, 142, paint);
	        }
	        else if (coinReward < 100) // 十位数
	        {
	        	gc.drawText("第" + coinReward + "名", 128, 142, paint);
	        }
	        else if (coinReward < 1000) // 百位数
	        {
	        	gc.drawText("第" + coinReward + "名", 120, 142, paint);
	        }
	        else if (coinReward < 10000) // 千位数
	        {
	        	gc.drawText("第" + coinReward + "名", 112, 142, paint);
	        }
	        else if (coinReward < 100000) // 万位数
	        {
	        	gc.drawText("第" + coinReward + "名", 106, 142, paint);
	        }
	        else if (coinReward < 1000000) // 十万位数
	        {
	        	gc.drawText("第" + coinReward + "名", 95, 142, paint);
	        }
			
			// 绘制游戏币信息
			paint.setTextSize(28);
			paint.setAlpha(200);
			gc.drawText("游戏币：" + LordStore.getInstance().getGold(0), 300, 142, paint);
		}
		else if (this.tabIndex == 1) // 冠军分
		{
			gc.drawRef(this.titleImage, 320, 0, null);

			// 绘制当前排名
			paint.setTextSize(28);
			paint.setAlpha(200);
			
			// Same digit-based x choice as the coin tab.
			if (pointReward < 10) // 个位数
	        {
				gc.drawText("第" + pointReward + "名", 135, 142, paint);
	        }
	        else if (pointReward < 100) // 十位数
	        {
	        	gc.drawText("第" + pointReward + "名", 128, 142, paint);
	        }
	        else if (pointReward < 1000) // 百位数
	        {
	        	gc.drawText("第" + pointReward + "名", 120, 142, paint);
	        }
	        else if (pointReward < 10000) // 千位数
	        {
	        	gc.drawText("第" + pointReward + "名", 112, 142, paint);
	        }
	        else if (pointReward < 100000) // 万位数
	        {
	        	gc.drawText("第" + pointReward + "名", 106, 142, paint);
	        }
	        else if (pointReward < 1000000) // 十万位数
	        {
	        	gc.drawText("第" + pointReward + "名", 95, 142, paint);
	        }
			
			// 绘制冠军分信息
			paint.setTextSize(28);
			paint.setAlpha(200);
			gc.drawText("冠军分：" + LordStore.getInstance().getGuanjunfen(), 300, 142, paint);
		}
		
		// 绘制返回按钮
		this.backButton.draw(gc, null);
		
		// 绘制游戏币排名按钮
		this.pointsTitleButton.draw(gc, null);
		
		// 绘制冠军分排名按钮
		this.championTitleButton.draw(gc, null);
		
		// 绘制充值按钮
		this.resetButton.draw(gc, null);
		
		// Called last, after all custom drawing.
		super.onDraw(canvas); // 调用父类方法
	}

	/** 重写触屏事件的处理方法 */
	public final boolean onTouchEvent(MotionEvent event)
	{
		int x = (int) event.getX();
		int y = (int) event.getY();
		
		// At most one button receives the event, for any action, and only its screen rectangle is
		// queued for redraw.
		if (this.backButton.contains(x, y))
		{
			this.backButton.onTouch(event);
			
			this.postInvalidate(this.backButton.getScreenX(),
					this.backButton.getScreenY(), 
					this.backButton.getScreenX() + this.backButton.getWidth(),
					this.backButton.getScreenY() + this.backButton.getHeight());
		}
		else if (this.pointsTitleButton.contains(x, y))
		{
			this.pointsTitleButton.onTouch(event);
			
			this.postInvalidate(this.pointsTitleButton.getScreenX(),
					this.pointsTitleButton.getScreenY(), 
					this.pointsTitleButton.getScreenX() + this.pointsTitleButton.getWidth(),
					this.pointsTitleButton.getScreenY() + this.pointsTitleButton.getHeight());
		}
		else if (this.championTitleButton.contains(x, y))
		{
			this.championTitleButton.onTouch(event);
			
			this.postInvalidate(this.championTitleButton.getScreenX(),
					this.championTitleButton.getScreenY(), 
					this.championTitleButton.getScreenX() + this.championTitleButton.getWidth(),
					this.championTitleButton.getScreenY() + this.championTitleButton.getHeight());
		}
		else if (this.resetButton.contains(x, y))
		{
			this.resetButton.onTouch(event);
			
			this.postInvalidate(this.resetButton.getScreenX(),
					this.resetButton.getScreenY(), 
					this.resetButton.getScreenX() + this.resetButton.getWidth(),
					this.resetButton.getScreenY() + this.resetButton.getHeight());
		}
		
		// Tabs switch on press, not release, so the highlight moves as soon as the finger lands.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
		{
			if (this.pointsTitleButton.contains(x, y))
	        {
				this.tabIndex = 0;
				this.postInvalidate();
	        }
	        else if (this.championTitleButton.contains(x, y))
	        {
	        	this.tabIndex = 1;
	        	this.postInvalidate();
	        }
		}
		
		// Release actions are checked separately from the chain above and run only for the button
		// under the finger.
		if (event.getAction() == MotionEvent.ACTION_UP)
		{
			if (this.backButton.contains(x, y)) // 返回
			{
				if (this.context != null)
				{
					if (this.context instanceof PaihangActivity)
					{
						// 结束排行Activity
						((PaihangActivity)this.context).finish();
					}
				}
			}
			else if (this.resetButton.contains(x, y)) // 点击充值按钮
			{
				// -1 is passed unchanged to PaymentManager with this view's context.
				PaymentManager.getInstance().pay(this.context, -1);
			}
			else if (this.pointsTitleButton.contains(x, y))
	        {
				if (this.context != null)
				{
					if (this.context instanceof PaihangActivity)
					{
						((PaihangActivity)this.context).switchTab(0);
					}
				}
	        }
	        else if (this.championTitleButton.contains(x, y))
	        {
	        	if (this.context != null)
				{
					if (this.context instanceof PaihangActivity)
					{
						((PaihangActivity)this.context).switchTab(1);
					}
				}
	        }
		}
		
		return true;// 必须消费该事件，否则收不到MotionEvent.ACTION_MOVE或MotionEvent.ACTION_UP
	}
}
