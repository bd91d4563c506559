/*
 * Singleton first-charge offer overlay that draws on the game canvas and does its own hit-testing.
 * init loads the tip image and two buttons, setVisible toggles the overlay, and draw and onTouch
 * act only while it is visible. Tapping close hides it. Tapping the offer area or the shop button
 * starts payment for product 0 and then hides it.
 */
package com.platform.happylordxy.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.RectScaler;
import com.platform.smspay.mm.PaymentManager;

public final class FirstChargeDialog {
	private static FirstChargeDialog instance = new FirstChargeDialog();
	
	private Context context = null;
	private View view = null;
	
	private BitmapRef		tipImage = null;

	private Button closeButton = null;
	private Button shopButton = null;

	/**
	 * shopRect spans the tip image drawn at 94,56, and closeRect overlaps its top-right corner.
	 */
	private Rect closeRect = RectScaler.scaledRect(668, 56, 726, 114);
	private Rect shopRect = RectScaler.scaledRect(94, 56, 706, 424);
	
	private boolean visible = false;
	
	private FirstChargeDialog() {
		
	}
	
	public static FirstChargeDialog getInstance() {
		if (instance == null){
			instance = new FirstChargeDialog();
		}
		return instance;
	}
	
	public void init(Context context) {
		this.context = context;
		this.visible = false;
		
		this.tipImage = ImageLoader.loadRef("shouchong_tip.png", 1);
		
		this.closeButton = new Button("dialog_button_close_normal.png", "dialog_button_close_down.png", "dialog_button_close_down.png", 668, 56, 1);
		this.shopButton = new Button("shouchong_button_normal.png", "shouchong_button_down.png", "shouchong_button_down.png", 419, 352, 1);
	}
	
	public void setView(View view) {
		this.view = view;
	}
	
	public void draw(CanvasDrawer canvas) {
		if (this.visible) {
			
			Paint paint = new Paint();
	        paint.setColor(Color.rgb(0x33, 0x07, 0x04));
	        canvas.drawColor(0xb0000000);
	        
	        // Draw the tip image
	        canvas.drawRef(this.tipImage, 94, 56, paint);
	        
	        this.closeButton.draw(canvas, paint);
			this.shopButton.draw(canvas, paint);
		}
	}
	
	/**
	 * The Boolean argument is unboxed, so passing null throws.
	 */
	public void setVisible(Boolean visible) {
		this.visible = visible;
	}
	
	public boolean onTouch(MotionEvent event) {
		
		if (this.visible) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int x = (int)event.getX();
				int y = (int)event.getY();
				
				// Close is tested before the offer area, so a tap at (680, 80), which lies inside
				// both rectangles, closes the overlay instead of paying.
				if (this.closeRect.contains(x, y)) {
					this.setVisible(false);
					if (this.view != null){
						this.view.postInvalidate();
					}
				}
				else if (this.shopRect.contains(x, y)) {
					PaymentManager.getInstance().pay(this.context, 0);
					this.setVisible(false);
					if (this.view != null){
						this.view.postInvalidate();
					}
				}
				else if (this.shopButton.contains(x, y)) {
					PaymentManager.getInstance().pay(this.context, 0);
					this.setVisible(false);
					if (this.view != null){
						this.view.postInvalidate();
					}
				}
			}
		}
		
		// Every event is consumed, whether or not the overlay is visible.
		return true;
	}
	
	public boolean isVisible() {
		return this.visible;
	}
}
