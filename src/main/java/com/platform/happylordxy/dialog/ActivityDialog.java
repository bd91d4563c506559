/*
 * Singleton in-game notice dialog that draws onto the game's canvas and does its own hit-testing.
 * init loads its images, setMessages or setMessagesWithReward fill in the text, and one of the
 * show methods makes it visible; draw and onTouch do nothing while it is hidden. A nonzero
 * dialogOffset lifts everything up by that many pixels, and onTouch picks the close rectangle that
 * matches. In a reward dialog, tapping apply hides the dialog and starts a payment for rewardId.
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

public final class ActivityDialog {
	private static ActivityDialog 	instance = new ActivityDialog();
	
	/**
	 * Shared vertical shift subtracted from every drawn y. show(visible, listener) sets it to 76,
	 * and show(visible, offset) sets it to the given value.
	 */
	private static int				dialogOffset = 0;
	
	private Context context = null;
	private View view = null;
	
	private BitmapRef		background = null;
	
	private Button closeButton = null;
	private Button applyButton = null;

	/**
	 * Close hit areas for offset 0 and offset 76. For example, 92 minus 76 gives 16 and 150 minus
	 * 76 gives 74.
	 */
	private Rect closeRect 	= RectScaler.scaledRect(568, 92, 626, 150);
	private Rect closeRectOffset 	= RectScaler.scaledRect(568, 16, 626, 74);
	
	private boolean visible = false;
	private String[] messages = new String[]{"尊敬的玩家：活动专区，活动不断。", "奖励丰厚，史无前例，敬请期待。","--示例工作室"};
	
	private boolean hasReward = false;
	private int rewardId = 0;
	
	/**
	 * Set by show(visible, listener) and run once, the next time the dialog is hidden through
	 * show(false, offset).
	 */
	private DismissCallback listener = null;
	
	private ActivityDialog() {
		
	}
	
	public static ActivityDialog getInstance() {
		if (instance == null){
			instance = new ActivityDialog();
		}
		return instance;
	}
	
	public void init(Context context) {
		this.context = context;
		this.visible = false;
		
		this.background = ImageLoader.loadRef("dialog_bg.png", 1);
		
		this.closeButton = new Button("dialog_button_close_normal.png", "dialog_button_close_down.png", "dialog_button_close_down.png", 578, 102, 1);
		this.applyButton = new Button("dialog_button_apply_normal.png", "dialog_button_apply_down.png", "dialog_button_apply_down.png", 355, 317, 1);
	}
	
	public void setView(View view) {
		this.view = view;
	}
	
	public void draw(CanvasDrawer canvas) {
		if (this.visible) {
			
			Paint paint = new Paint();
	        paint.setColor(Color.rgb(0x33, 0x07, 0x04));
	        // Black at alpha 0xb0 dims the game behind the dialog.
	        canvas.drawColor(0xb0000000);
	        
	        // Draw dialog background
	        canvas.drawRef(this.background, 194, 112 - dialogOffset, paint);
	        
	        this.closeButton.drawAt(canvas, paint, 578, 102 - dialogOffset);
	        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
	        paint.setColor(Color.WHITE);
	        
	        // Only three- and five-element message arrays have a layout; arrays of any other
	        // length draw no text.
	        if (this.messages.length == 3) {
	        	paint.setTextSize(22);
	        	canvas.drawText(this.messages[0], 250, 210 - dialogOffset, paint);
	        	paint.setTextSize(22);
	        	canvas.drawText(this.messages[1], 220, 250 - dialogOffset, paint);
	        	paint.setTextSize(22);
	        	canvas.drawText(this.messages[2], 450, 340 - dialogOffset, paint);
	        }
	        else if (this.messages.length == 5) {
	        	paint.setTextSize(22);
	        	canvas.drawText(this.messages[0], 250, 190 - dialogOffset, paint);
	        	paint.setTextSize(22);
	        	canvas.drawText(this.messages[1], 220, 225 - dialogOffset, paint);
	        	paint.setTextSize(22);
	        	canvas.drawText(this.messages[2], 250, 260 - dialogOffset, paint);
	        	paint.setTextSize(22);
	        	canvas.drawText(this.messages[3], 250, 295 - dialogOffset, paint);
	        
	        }
	        
	        // The apply button appears only after setMessagesWithReward and is removed again by
	        // setMessages.
	        if (this.hasReward) {
	        	applyButton.drawAt(canvas, paint, 355, 317 - dialogOffset);
	        }
		}
	}
	
	public void show(Boolean visible, int offset) {
		this.visible = visible;
		dialogOffset = offset;
		
		// The listener fires only when hiding and is cleared in every case, so it runs at most
		// once. Calling this to show the dialog drops any pending listener.
		if (!visible && null != this.listener) {
			this.listener.onDismiss();
		}
		this.listener = null;
	}
	
	public void show(Boolean visible, DismissCallback listener) {
		this.visible = visible;
		// 164 minus 88 gives an offset of 76, which matches closeRectOffset.
		dialogOffset = 164 - 88;
		
		this.listener = listener;
	}
	
	public void setMessages(String[] messages) {
		this.messages = messages;
		this.hasReward = false;
	}
	
	public void setMessagesWithReward(String[] messages, int rewardId) {
		this.messages = messages;
		this.hasReward = true;
		this.rewardId = rewardId;
	}
	
	/**
	 * Acts only on ACTION_UP while visible, yet returns true for every event, so touches are
	 * consumed even when the dialog is hidden.
	 */
	public boolean onTouch(MotionEvent event) {
		
		if (this.visible) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				int x = (int)event.getX();
				int y = (int)event.getY();
				
				if (dialogOffset > 0) {
					if (this.closeRectOffset.contains(x, y)) {
						this.show(false, 0);
						if (this.view != null){
							this.view.postInvalidate();
						}
					}
					else if (this.hasReward && this.applyButton.contains(x, y)) {
						// The dialog is hidden and redrawn before paying, so the payment starts
						// with the dialog already closed.
						this.show(false, 0);
						if (this.view != null){
							this.view.postInvalidate();
						}
						
						PaymentManager.getInstance().pay(this.context, rewardId);
					}
				}
				else {
					if (this.closeRect.contains(x, y)) {
						this.show(false, 0);
						if (this.view != null){
							this.view.postInvalidate();
						}
					}
					else if (this.hasReward && this.applyButton.contains(x, y)) {
						this.show(false, 0);
						if (this.view != null){
							this.view.postInvalidate();
						}
						
						PaymentManager.getInstance().pay(this.context, rewardId);
					}
				}
			}
		}
		
		return true;
	}
	
	public boolean isVisible() {
		return this.visible;
	}
}
