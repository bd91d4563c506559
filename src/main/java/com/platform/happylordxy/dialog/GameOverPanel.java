/*
 * Draws an end-of-round panel that fades in, shows dashes instead of score figures, and offers
 * back and next buttons. setShown(0) opens it and records the fade start. updateFade, called
 * repeatedly, raises the alpha, draw paints with that alpha, and onTouch ignores input until alpha
 * reaches 255. Back posts message 1002 to ActivityMessageHandler, while next unpauses the shared
 * GameTable and hides the panel.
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

// 无得分的结束面板：返回、继续
public final class GameOverPanel
{
    
    private GameTable game = null;
    private BitmapRef endBackground = null;
    private Button backButton = null;
    private Button nextButton = null;
    private int fadeAlpha = 0;
    /**
     * 0 means no fade is running; updateFade stops raising alpha while it is 0.
     */
    private long fadeStartTime;
    boolean visible = false;
    
    public GameOverPanel(GameTable game)
    {
	this.game = game;
	// Fade state.
	fadeAlpha = 0;
	fadeStartTime = 0;
	visible = false;
	// Image.
	endBackground = ImageLoader.loadRef("end.png", 3);
	backButton = new Button("back_up.png", "back_down.png",
		"back_down.png", 561, 326, 3);
	nextButton = new Button("next_up.png", "next_down.png",
		"next_down.png", 642, 326, 3);
    }
    
    public final void updateFade()
    {
	if (visible)
	{
	    // Alpha grows 50 per call once at least one millisecond has passed since setShown(0): 50,
	    // 100, 150, 200, 250, then clamped to 255 on the sixth call.
	    if (fadeStartTime > 0
		    && System.currentTimeMillis() - fadeStartTime > 0)
	    {
		fadeAlpha += 50;
		if (fadeAlpha > 255)
		    fadeAlpha = 255;
	    }
	    if (fadeAlpha == 255)
	    {
		// Clearing the start time at full alpha ends the fade until the next setShown(0).
		fadeStartTime = 0;
	    }
	}
    }
    
    public final void setShown(int value)
    {
	// Any value other than 0 hides the panel and resets alpha, so a later show fades in from zero
	// again.
	if (value == 0)
	{
	    visible = true;
	    fadeStartTime = System.currentTimeMillis();
	} else
	{
	    visible = false;
	    fadeStartTime = 0;
	    fadeAlpha = 0;
	}
    }
    
    public final void draw(CanvasDrawer canvas)
    {
	if (visible)
	{
	    Paint paint = new Paint();
	    paint.setColor(Color.rgb(0x33, 0x07, 0x04));
	    paint.setAlpha(fadeAlpha);
	    // The dim overlay is skipped while alpha is still 0 at the start of a fade.
	    if (fadeAlpha > 0)
	    {
		canvas.drawColor(0xB0000000);
	    }
	    canvas.drawRef(endBackground, 101, 170, paint);
	    backButton.draw(canvas, paint);
	    nextButton.draw(canvas, paint);
	    paint.setFlags(paint.ANTI_ALIAS_FLAG);
	    paint.setFakeBoldText(true);
	    paint.setTextSize(22);
	    canvas.drawText("本局得分:", 264, 265, paint);
	    paint.setTextSize(22);
	    canvas.drawText("总  成  绩:", 264, 310, paint);
	    paint.setTextSize(22);
	    canvas.drawText("---", 369, 266, paint);
	    paint.setTextSize(22);
	    canvas.drawText("---", 369, 310, paint);
	}
    }
    
    public final boolean onTouch(MotionEvent event)
    {
	// Input is ignored until the fade has finished, but true is returned in every case, so the
	// event counts as handled even while hidden.
	if (visible && fadeAlpha >= 255)
	{
	    backButton.onTouch(event);
	    nextButton.onTouch(event);
	    if (event.getAction() == MotionEvent.ACTION_UP)
	    {
		int x = (int) event.getX();
		int y = (int) event.getY();
		// Back is tested first, so a point inside both buttons counts as back.
		if (backButton.contains(x, y))
		{
		    ActivityMessageHandler.getInstance().sendEmptyMessage(
			    1002);
		} else if (nextButton.contains(x, y))
		{
		    game.paused = false;
		    setShown(1);
		}
	    }
	}
	return true;
    }
    
    public final void releaseButtons()
    {
	backButton.reset();
	nextButton.reset();
    }
}
