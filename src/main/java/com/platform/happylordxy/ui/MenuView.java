/*
 * Draws the menu screen behind the gallery: the background, three page dots that mark the page
 * selected in the hosting MenuActivity, the shared MenuOverlay and the BottomBar. While the swipe
 * hint is pending, the dots are hidden and the first release dismisses the hint. Otherwise touches
 * clear the activity's loading flag and reach the overlay and bottom bar. Construction starts
 * MenuRedrawThread, which keeps repainting only as long as the hint is pending.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.activity.MenuActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.dialog.ActivityDialog;

public class MenuView extends View {
	private Context context=null;
	private BitmapRef bgImage=null;
	private BitmapRef blackPointImage=null;
	private BitmapRef whitePointImage=null;
	/**
	 * When true, every touch is consumed without any effect.
	 */
	public boolean blocked = false;
	private MenuRedrawThread redrawThread=null;
	public static void prepare() {
	}
	public MenuView(Context context) {
		super(context);
		this.context = context;
        bgImage = ImageLoader.loadRef("mainbg.jpg", 2);
        blackPointImage = ImageLoader.loadRef("menu_black_point.png", 2);
        whitePointImage = ImageLoader.loadRef("menu_white_point.png", 2);
		redrawThread = new MenuRedrawThread(this);
		redrawThread.start();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		MenuOverlay.getInstance().setOwnerView(this);
	}

	@Override
	protected void onDraw(Canvas canvas) {
        CanvasDrawer drawer = new CanvasDrawer(canvas);
        Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(0xFF000000);
        drawer.drawColor(0xFF000000);
        drawer.drawRef(bgImage, 0, 0, paint);

        // The context must be a MenuActivity, because the page index comes from its selected
        // position.
        MenuActivity menuActivity = (MenuActivity) context;
        int currentPage = menuActivity.getSelectedPosition();
        if(!SettingsManager.getInstance().isHuadongTip()){
            // The three dots sit 50 px apart at x 340, 390 and 440, and the dot for the current
            // page is white. A page index outside 0..2 draws no dots.
            if (currentPage == 0) {
                drawer.drawRef(whitePointImage,  340, 375, paint);
                drawer.drawRef(blackPointImage, 390, 375, paint);
                drawer.drawRef(blackPointImage,  440, 375, paint);
            }else if (currentPage == 1) {
                drawer.drawRef(blackPointImage, 340, 375, paint);
                drawer.drawRef(whitePointImage, 390, 375, paint);
                drawer.drawRef(blackPointImage,  440, 375, paint);
            }else if (currentPage == 2) {
                drawer.drawRef(blackPointImage,  340, 375, paint);
                drawer.drawRef(blackPointImage, 390, 375, paint);
                drawer.drawRef(whitePointImage, 440, 375, paint);
            }
        }
		
		MenuOverlay.getInstance().draw(drawer, paint, false);
        BottomBar.getInstance().draw(drawer, paint);
        super.onDraw(canvas);
	}
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(!blocked){
			if(SettingsManager.getInstance().isHuadongTip()){
				// Once the hint is marked seen, MenuRedrawThread's loop condition fails and its
				// periodic redraws stop.
				if(event.getAction()== MotionEvent.ACTION_UP){//【关闭滑动提示】
					SettingsManager.getInstance().markHuadongTipSeen();
					postInvalidate();
				}
			}else {
				// While the dialog is visible, events are dropped here and are not passed to the
				// dialog or the overlay.
				if (!ActivityDialog.getInstance().isVisible()) {
						if(context!=null && context instanceof  MenuActivity && ((MenuActivity) context).isLoading()){
							((MenuActivity) context).setLoading(false);
						}
						MenuOverlay.getInstance().handleTouch(event);
						BottomBar.getInstance().onTouch(event);
				}
			}
		}
		return true;
	}
}
