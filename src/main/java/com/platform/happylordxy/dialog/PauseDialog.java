/*
 * Pause overlay for a GameTable. setState(0) shows it and starts a timer, and fadeIn, called
 * repeatedly, raises a shared alpha that draw applies to the image and both buttons. onTouch
 * swallows every touch and acts on a release only once alpha reaches 255. A release on the back
 * button posts a confirm-exit message, while a release on continue clears table.paused and hides
 * the dialog.
 */
package com.platform.happylordxy.dialog;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.platform.happylordxy.activity.ActivityMessageHandler;
import com.platform.happylordxy.ai.GameTable;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.ImageLoader;

public final class PauseDialog
{
	private GameTable table;
	private BitmapRef pauseImage = null;
	private Button backButton = null;
	private Button continueButton = null;
	
	private long startTime;
	private int alpha;
	boolean visible = false;
	
	public PauseDialog(GameTable table)
	{
		this.table = table;
		alpha = 0;
		startTime = 0;
		visible = false;
		pauseImage = ImageLoader.loadRef("bisai_pause_dialog.png", 3);
		backButton = new Button("bisai_back_button_up.png", "bisai_back_button_down.png", "bisai_back_button_down.png", 410, 258, 3);
		continueButton  = new Button("bisai_continue_button_up.png", "bisai_continue_button_down.png", "bisai_continue_button_down.png", 282, 258, 3);
	}
	
	/**
	 * Once at least a millisecond has passed since the show, each call adds 50. From 0 the steps
	 * are 50, 100, 150, 200 and 250, then 255 on the sixth call, after which startTime is cleared
	 * and the fade stops.
	 */
	public final void fadeIn()
	{
		if (visible)
		{
			if (startTime > 0)
			{
				if (System.currentTimeMillis() - startTime > 0)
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
	
	/**
	 * 0 shows the dialog and stamps the start time. Any other value hides it and resets alpha to
	 * 0, so the next show fades in from transparent.
	 */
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
	
	public final void draw(CanvasDrawer c)
	{
		if (visible)
		{
			Paint p = new Paint();
			p.setColor(Color.rgb(51, 7, 4));
			// setAlpha must follow setColor, because setColor replaces the paint's alpha with that
			// of the opaque color.
			p.setAlpha(alpha);
			
			if (alpha > 0)
				c.drawColor(0xb0000000);
			c.drawRef(pauseImage, 252, 140, p);
			backButton.draw(c, p);
			continueButton.draw(c, p);
		}
	}
	
	public final boolean onTouch(MotionEvent e)
	{
		if (visible)
		{
			if (alpha < 255)
				return true;
			
			backButton.onTouch(e);
			continueButton.onTouch(e);
			if (e.getAction() == MotionEvent.ACTION_UP)
			{
				int x = (int)e.getX();
				int y = (int)e.getY();
				if (backButton.contains(x, y))
				{
					ActivityMessageHandler.getInstance().sendEmptyMessage(ActivityMessageHandler.FUNC_CONFIRMEXIT);
				}
				else if (continueButton.contains(x, y))
				{
					table.paused = false;
					setState(1);
				}
			}
		}
		return true;
	}
	
	public final void recycle()
	{
		backButton.reset();
		continueButton.reset();
	}
}
