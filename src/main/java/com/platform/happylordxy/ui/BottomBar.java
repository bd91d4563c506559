/*
 * Draws a five-button strip along the bottom of the screen and turns taps on it into navigation,
 * payment or dialog actions on the hosting activity. One shared instance exists. init must run
 * before onTouch or draw, since it loads the background and creates every button, and the context
 * it stores decides what the second and last buttons do. onTouch first hands the event to the
 * button under the finger for its pressed look, then on ACTION_UP runs that button's action.
 */
package com.platform.happylordxy.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.MotionEvent;

import com.platform.happylordxy.activity.LevelActivity;
import com.platform.happylordxy.activity.MainActivity;
import com.platform.happylordxy.activity.MenuActivity;
import com.platform.happylordxy.activity.PaihangActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.smspay.mm.PaymentManager;

/**
 * 底部条
 */
public final class BottomBar {
	private static BottomBar instance = new BottomBar();
	/**
	 * Host from the latest init call; the level and ranking branches cast it to Activity, so it
	 * must be one.
	 */
	private Context context = null;

	private BitmapRef background = null;
	private Button shopButton = null;
	private Button huodongButton = null;
	private Button dengjiButton = null;
	private Button paihangButton = null;
	private Button duihuanButton = null;

	private BottomBar() {

	}

	/**
	 * 单例模式
	 */
	public static BottomBar getInstance() {
		if (instance == null) {
			instance = new BottomBar();
		}
		return instance;
	}

	/**
	 * 初始化
	 */
	public final void init(Context context) {
		this.context = context;

		this.background = ImageLoader.loadRef("bottom_bar_bg.png", 1);

		// Buttons sit at y 420, eight units below the bar's top at 412 in draw, spaced from x 80
		// to 599; the pressed image is reused for the third image argument.
		this.shopButton = new Button(
				"bottom_bar_button_shop_normal.png",
				"bottom_bar_button_shop_down.png",
				"bottom_bar_button_shop_down.png",
				80,
				420, 1);
		this.huodongButton = new Button(
				"bottom_bar_button_huodong_normal.png",
				"bottom_bar_button_huodong_down.png",
				"bottom_bar_button_huodong_down.png",
				209, 420, 1);
		this.dengjiButton = new Button(
				"bottom_bar_button_dengji_normal.png",
				"bottom_bar_button_dengji_down.png",
				"bottom_bar_button_dengji_down.png",
				340, 420, 1);
		this.paihangButton = new Button(
				"bottom_bar_button_paihang_normal.png",
				"bottom_bar_button_paihang_down.png",
				"bottom_bar_button_paihang_down.png",
				466, 420, 1);
		this.duihuanButton = new Button(
				"bottom_bar_button_duihuan_normal.png",
				"bottom_bar_button_duihuan_down.png",
				"bottom_bar_button_duihuan_down.png",
				599, 420, 1);
	}

	/**
	 * 按键事件
	 */
	public final void onTouch(MotionEvent me) {
		int x = (int) me.getX();
		int y = (int) me.getY();

		// Only the first button containing the point receives the event.
		if (this.shopButton.contains(x, y)) {
			this.shopButton.onTouch(me);
		} else if (this.huodongButton.contains(x, y)) {
			this.huodongButton.onTouch(me);
		} else if (this.dengjiButton.contains(x, y)) {
			this.dengjiButton.onTouch(me);
		} else if (this.paihangButton.contains(x, y)) {
			this.paihangButton.onTouch(me);
		} else if (this.duihuanButton.contains(x, y)) {
			this.duihuanButton.onTouch(me);
		}

		// The action uses the lift-off position, so a press that slides off its button before
		// release does nothing.
		if (me.getAction() == MotionEvent.ACTION_UP) {
			if (this.shopButton.contains(x, y)) {
				// The shop button passes -1 to the payment manager together with the host context.
				PaymentManager.getInstance().pay(this.context, -1);
			} else if (this.huodongButton.contains(x, y)) {
				// Host types other than MainActivity and MenuActivity, or a null context, make
				// this button a no-op.
				if (this.context != null) {
					if (this.context instanceof MainActivity) {
						((MainActivity) context).showInfoView();
					} else if (this.context instanceof MenuActivity) {
						((MenuActivity) context).showPurchaseView();
					}
				}
			} else if (this.dengjiButton.contains(x, y)) {
				Intent intent = new Intent(this.context, LevelActivity.class);
				((Activity) this.context).startActivity(intent);
			} else if (this.paihangButton.contains(x, y)) {
				Intent intent = new Intent(this.context, PaihangActivity.class);
				((Activity) this.context).startActivity(intent);
			} else if (this.duihuanButton.contains(x, y)) {
				if (this.context != null) {
					if (this.context instanceof MainActivity) {
						((MainActivity) this.context).stopAnimation();
					} else if (this.context instanceof MenuActivity) {
						((MenuActivity) this.context).showExchangeDialog();
					}
				}
			}
		}
	}

	/**
	 * 画图
	 */
	public final void draw(CanvasDrawer canvasDrawer, Paint pt) {
		// The bar is drawn first so the buttons paint over it.
		canvasDrawer.drawRef(this.background, 0, 0 + 412, pt);
		this.shopButton.draw(canvasDrawer, pt);
		this.huodongButton.draw(canvasDrawer, pt);
		this.dengjiButton.draw(canvasDrawer, pt);
		this.paihangButton.draw(canvasDrawer, pt);
		this.duihuanButton.draw(canvasDrawer, pt);
	}
}
