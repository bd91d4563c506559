/*
 * Draws a purchase screen over a dimmed background and turns a finger release into one of five
 * actions: close, buy, free play, continue or quit. Visibility lives in the shown flag, and draw
 * and onTouch do nothing while it is false. The context must be a MainActivity, because the
 * free-play and quit actions cast it to call openMenu and finish.
 */
package com.platform.happylordxy.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.activity.MainActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.RectScaler;
import com.platform.happylordxy.data.GameConfig;
import com.platform.smspay.mm.PaymentManager;

// 购买页面
public final class PurchaseDialog
{
    
    private Context context = null;
    private View view = null;
    private BitmapRef backgroundImage = null;
    private Button closeButton = null;
    private Button buyButton = null;
    private Button freeButton = null;
    private Button continueButton = null;
    private Button quitButton = null;
    private Rect closeArea = null;
    private boolean shown = false;
    
    public PurchaseDialog(Context ctx, View v)
    {
	context = ctx;
	view = v;
	// Closing is hit-tested against this scaled square from 568,92 to 626,150, not against the
	// close button. Its corner sits 10 units above and to the left of the button's position,
	// 578,102.
	closeArea = RectScaler.scaledRect(568, 92, 626, 150);
	shown = false;
	// Image.
	backgroundImage = ImageLoader.loadRef("dialog_bg.png", 1);
	closeButton = new Button("dialog_button_close_normal.png",
		"dialog_button_close_down.png", "dialog_button_close_down.png", 578, 102,
		1);
	buyButton = new Button("dialog_button_goumai_normal.png",
		"dialog_button_goumai_down.png", "dialog_button_goumai_down.png",
		276, 185, 1);
	freeButton = new Button("dialog_button_mianfei_normal.png",
		"dialog_button_mianfei_down.png",
		"dialog_button_mianfei_down.png", 441, 185, 1);
	continueButton = new Button("dialog_button_continue_normal.png",
		"dialog_button_continue_down.png",
		"dialog_button_continue_down.png", 276, 317, 1);
	quitButton = new Button("dialog_button_quit_normal.png",
		"dialog_button_quit_down.png", "dialog_button_quit_down.png",
		441, 317, 1);
    }
    
    // 画购买页面
    public final void draw(CanvasDrawer canvas)
    {
	if (shown)
	{
	    Paint paint = new Paint();
	    paint.setColor(Color.rgb(51, 7, 4));
	    canvas.drawColor(0xB0000000);
	    canvas.drawRef(backgroundImage, 194, 112, paint);
	    closeButton.draw(canvas, paint);
	    buyButton.draw(canvas, paint);
	    freeButton.draw(canvas, paint);
	    continueButton.draw(canvas, paint);
	    quitButton.draw(canvas, paint);
	}
    }
    
    /**
     * The Boolean is unboxed on assignment, so passing null throws NullPointerException.
     */
    public final void setShown(Boolean value)
    {
	shown = value;
    }
    
    public final boolean isShown()
    {
	return shown;
    }
    
    // 点击事件
    public final boolean onTouch(MotionEvent event)
    {
	if (shown)
	{
	    // Only the release is acted on. The areas are tested in order, so the first match wins.
	    if (event.getAction() == MotionEvent.ACTION_UP)
	    {
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (closeArea.contains(x, y))
		{
		    setShown(false);
		    // Close and continue only hide the dialog and call postInvalidate, which may be called
		    // from any thread, so that the dimmed frame is repainted.
		    view.postInvalidate();
		} else if (buyButton.contains(x, y))
		{
		    setShown(false);
		    PaymentManager.getInstance().pay(context, -1);
		} else if (freeButton.contains(x, y))
		{
		    setShown(false);
		    // Free play switches the shared game mode to 0 before the menu opens; ResultPanel
		    // later reads this mode to choose its layout.
		    GameConfig.selectedMode = 0;
		    ((MainActivity) context).openMenu();
		} else if (continueButton.contains(x, y))
		{
		    setShown(false);
		    view.postInvalidate();
		} else if (quitButton.contains(x, y))
		{
		    ((MainActivity) context).finish();
		}
	    }
	}
	// Returns true even when hidden, so the event is always reported as consumed.
	return true;
    }
}
