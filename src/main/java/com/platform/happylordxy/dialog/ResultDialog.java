/*
 * End-of-round dialog. setResult stores the three score changes and the win, loss, draw and
 * promotion figures, and setState(0) shows the dialog. fadeIn raises the alpha that draw applies
 * to the image, the button and every text line. Until alpha reaches 255, onTouch consumes touches
 * without acting. A release on continue hides the dialog and then, depending on
 * GameConfig.selectedMode, reports the result or calls useItems on the table.
 */
package com.platform.happylordxy.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.platform.happylordxy.ai.GameTable;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.data.GameConfig;

public final class ResultDialog
{
	private GameTable table; 
	private BitmapRef winImage = null;
	private BitmapRef loseImage = null;
	private Button continueButton = null;

	private int alpha = 0;
	private long startTime;
	private boolean visible = false;

	/**
	 * These are drawn as they stand until setResult replaces them.
	 */
	private int wins   = 3;
	private int losses = 3;
	private boolean promoted = false;
	private int draws	   = 0;
	
	int scoreDelta0;
	int scoreDelta1;
	int scoreDelta2;

	public ResultDialog(GameTable table)
	{
		this.table = table;
		winImage = ImageLoader.loadRef("bisai_win_dialog.png", 3);
		loseImage = ImageLoader.loadRef("bisai_lose_dialog.png", 3);		
		continueButton = new Button("bisai_continue_button_up.png", "bisai_continue_button_down.png", "bisai_continue_button_down.png", 360, 340, 3);
		alpha = 0;
		startTime = 0;
		visible = false;
	}
	
	/**
	 * Nothing changes until a full second after setState(0). After that each call adds 50,
	 * reaching 255 on the sixth such call and clearing startTime.
	 */
	public final void fadeIn()
	{
		if (visible)
		{
			if (startTime > 0)
			{
				if (System.currentTimeMillis() - startTime > 1000)
				{
					alpha += 50;
					if (alpha > 255)
						alpha = 255;
				}
			}
			if (alpha == 255)
				startTime = 0;
		}
	}
	
	public final void setState(int state)
	{
		if (state == 0)
		{
			visible   = true;
			startTime = System.currentTimeMillis();
		}
		else
		{
			visible = false;
			startTime = 0;
			alpha = 0;
		}
	}
	
	public final void setResult(int sc0, int sc1, int sc2, int wins, int losses, int draws, boolean promote)
	{
		scoreDelta0 = sc0;
		scoreDelta1 = sc1;
		scoreDelta2 = sc2;
		this.wins   = wins;
		this.losses = losses;
		this.draws	= draws;
		this.promoted = promote;
	}
	
	public final void draw(CanvasDrawer c)
	{
		if (visible)
		{
			Paint p = new Paint();
			p.setColor(Color.BLACK);
			p.setAlpha(alpha);
			if (alpha > 0)
				c.drawColor(0xb0000000);
			
			// Only desk 0's score change picks the image, and only a value above zero counts as a
			// win.
			if (scoreDelta0 > 0)
				c.drawRef(winImage, 172, 106, p);
			else
				c.drawRef(loseImage, 172, 106, p);
			continueButton.draw(c, p);
			
			// setFlags replaces every flag with anti-aliasing alone, and setColor resets alpha
			// from the color, which is why alpha is set again below.
			p.setFlags(Paint.ANTI_ALIAS_FLAG);
			p.setColor(Color.rgb(92, 9, 0));
			p.setFakeBoldText(true);
			
			p.setTextSize(23);
			p.setAlpha(alpha);
			c.drawText(wins + "", 285, 233, p);
			
			p.setTextSize(23);
			p.setAlpha(alpha);
			c.drawText(losses + "", 288, 267, p);
			
			p.setTextSize(23);
			p.setAlpha(alpha);
			c.drawText(draws + "", 288, 299, p);
			
			p.setTextSize(23);
			p.setAlpha(alpha);
			if (promoted)
				c.drawText("1", 288, 334, p);
			else
				c.drawText("0", 288, 334, p);
			
			p.setTextSize(23);
			p.setAlpha(alpha);
			// Positive changes get an explicit plus sign, while negative ones already carry a
			// minus and zero is drawn bare. So 12 shows as +12, -12 as -12 and 0 as 0.
			if (scoreDelta0 > 0)
				c.drawText(GameUtils.findPlayerByDeskId(0).nickname + ":  +" + scoreDelta0, 370, 234, p);
			else
				c.drawText(GameUtils.findPlayerByDeskId(0).nickname + ":  " + scoreDelta0, 370, 234, p);
			
			p.setTextSize(23);
			p.setAlpha(alpha);
			if (scoreDelta1 > 0)
				c.drawText(GameUtils.findPlayerByDeskId(1).nickname + ":  +" + scoreDelta1, 370, 274, p);
			else
				c.drawText(GameUtils.findPlayerByDeskId(1).nickname + ":  " + scoreDelta1, 370, 274, p);
			
			p.setTextSize(23);
			p.setAlpha(alpha);
			if (scoreDelta2 > 0)
				c.drawText(GameUtils.findPlayerByDeskId(2).nickname + ":  +" + scoreDelta2, 370, 314, p);
			else
				c.drawText(GameUtils.findPlayerByDeskId(2).nickname + ":  " + scoreDelta2, 370, 314, p);
		}
	}
	
	public final boolean onTouch(MotionEvent e)
	{
		if (visible)
		{
			if (alpha < 255)
				return true;
			continueButton.onTouch(e);
			if (e.getAction() == MotionEvent.ACTION_UP)
			{
				int x = (int)e.getX();
				int y = (int)e.getY();
				// The dialog is hidden before the mode-specific call, and in modes other than 1
				// and 2 hiding is all that happens. Mode 2 passes a new array of three false
				// values.
				if (continueButton.contains(x, y))
				{
					setState(1);
					if (GameConfig.selectedMode == 1)
					{
						table.reportResult();
					}
					else if (GameConfig.selectedMode == 2)
					{
						table.useItems(new boolean[3]);
					}
				}
			}
			return true;
		}
		return true;
	}

	public final void recycle()
	{
		continueButton.reset();
	}
}
