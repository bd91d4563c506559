/*
 * Full-screen view shown between competition rounds: a background, four action buttons of which
 * the show*Only methods leave exactly one enabled, and, whenever the result button is disabled,
 * two scoring-card buttons with tick boxes. A touch first gives the button under the finger its
 * pressed look and repaints just that button's rectangle. On ACTION_UP the same position either
 * calls the game table through the host GameActivity or toggles a tick. The tick flags live in the
 * checked array, which playRound and continueRound receive directly. The context must be a
 * GameActivity; release drops it and resets every button.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.RectScaler;
import com.platform.happylordxy.asset.SettingsManager;

/**
 * 比赛视图
 */
public final class CompetitionView extends View {
	private Context context = null;

	private BitmapRef background = null;
	private BitmapRef continueBackground = null;
	private BitmapRef rankTitle = null;
	/**
	 * Three references to the same tick image; onDraw only ever draws the first.
	 */
	private BitmapRef checkmarks[] = { null, null, null };

	private Button jifen1Button = null;
	private Button jifen2Button = null;
	private Button benlunButton = null;
	private Button continueButton = null;
	private Button jieguoButton = null;
	private Button choujiangButton = null;

	/**
	 * Tap areas for the ticks, 72 units square, matching where onDraw places the tick images; the
	 * second and third overlap between y 300 and 357, and onTouchEvent tests only the first two.
	 */
	private Rect hitRects[] = { RectScaler.scaledRect(710, 150, 710 + 72,
			150 + 72), RectScaler.scaledRect(710, 285, 710 + 72, 285 + 72),
			RectScaler.scaledRect(710, 300, 710 + 72, 300 + 72) };
	/**
	 * Index 0 marks the double-score card and index 1 the triple-score card, matching getJifen(2)
	 * and getJifen(3) in onTouchEvent.
	 */
	private boolean checked[] = { false, false, false };
	/**
	 * Latest toast shown, kept so release can cancel it.
	 */
	private Toast toast = null;

	/**
	 * 构造函数
	 */
	public CompetitionView(Context context) {
		super(context);
		this.context = context;

		this.background = ImageLoader.loadRef("mainbg.jpg", 3);
		this.continueBackground = ImageLoader.loadRef(
				"bisai_continue_level_bg.png", 3);
		this.rankTitle = ImageLoader.loadRef("bisai_paiming_txt.png", 3);

		this.checkmarks[0] = ImageLoader.loadRef("bisai_gouxuan.png", 3);
		this.checkmarks[1] = ImageLoader.loadRef("bisai_gouxuan.png", 3);
		this.checkmarks[2] = ImageLoader.loadRef("bisai_gouxuan.png", 3);

		// Action buttons in a row at y 405, x from 88 to 568.
		this.benlunButton = new Button("bisai_benlun_normal.png",
				"bisai_benlun_normal.png", "bisai_benlun_normal.png",
				"bisai_benlun_enable.png", 88, 405);
		this.continueButton = new Button("bisai_continue_normal.png",
				"bisai_continue_normal.png", "bisai_continue_normal.png",
				"bisai_continue_enable.png", 248, 405);
		this.jieguoButton = new Button("bisai_jieguo_normal.png",
				"bisai_jieguo_normal.png", "bisai_jieguo_normal.png",
				"bisai_jieguo_enable.png", 409, 405);
		this.choujiangButton = new Button(
				"bisai_choujiang_button.png",
				"bisai_choujiang_button.png",
				"bisai_choujiang_button.png",
				"bisai_choujiang_button_enable.png", 568, 405);

		// Card buttons sit 5 units above their tick areas (145 versus 150, 280 versus 285) and
		// pass one image name for all four image arguments.
		this.jifen1Button = new Button("bisai_jifen1.png",
				"bisai_jifen1.png", "bisai_jifen1.png", "bisai_jifen1.png",
				710, 145, (byte) 0);
		this.jifen2Button = new Button("bisai_jifen2.png",
				"bisai_jifen2.png", "bisai_jifen2.png", "bisai_jifen2.png",
				710, 280, (byte) 0);
	}

	/**
	 * Clears both card choices and the third flag, then enables only the per-round button; the
	 * three show methods below follow the same pattern for the other buttons.
	 */
	public final void showBenlunOnly() {
		this.checked[2] = this.checked[1] = this.checked[0] = false;
		this.benlunButton.setDisabled(false);
		this.continueButton.setDisabled(true);
		this.jieguoButton.setDisabled(true);
		this.choujiangButton.setDisabled(true);
	}

	public final void showContinueOnly() {
		this.checked[2] = this.checked[1] = this.checked[0] = false;
		this.benlunButton.setDisabled(true);
		this.continueButton.setDisabled(false);
		this.jieguoButton.setDisabled(true);
		this.choujiangButton.setDisabled(true);
	}

	public final void showJieguoOnly() {
		this.checked[2] = this.checked[1] = this.checked[0] = false;
		this.benlunButton.setDisabled(true);
		this.continueButton.setDisabled(true);
		this.jieguoButton.setDisabled(false);
		this.choujiangButton.setDisabled(true);
	}

	public final void showChoujiangOnly() {
		this.checked[2] = this.checked[1] = this.checked[0] = false;
		this.benlunButton.setDisabled(true);
		this.continueButton.setDisabled(true);
		this.jieguoButton.setDisabled(true);
		this.choujiangButton.setDisabled(false);
	}

	/**
	 * Cancels a pending toast and resets each button's touch state.
	 */
	public final void release() {
		this.context = null;

		if (this.toast != null) {
			this.toast.cancel();
		}

		this.jifen1Button.reset();
		this.jifen2Button.reset();
		this.benlunButton.reset();
		this.continueButton.reset();
		this.jieguoButton.reset();
		this.choujiangButton.reset();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		CanvasDrawer canvasDrawer = new CanvasDrawer(canvas);

		Paint pt = new Paint();
		pt.setAntiAlias(true);
		pt.setColor(0xFF000000);

		// Black fill first, so any area the background image leaves uncovered stays black.
		canvasDrawer.drawColor(0xFF000000);
		canvasDrawer.drawRef(this.background, 0, 0, pt);
		canvasDrawer.drawRef(this.continueBackground, 61, 0, pt);
		canvasDrawer.drawRef(this.rankTitle, 318, 24, pt);
		this.benlunButton.draw(canvasDrawer, pt);
		this.continueButton.draw(canvasDrawer, pt);
		this.jieguoButton.draw(canvasDrawer, pt);
		this.choujiangButton.draw(canvasDrawer, pt);

		// The card section appears in every state except after showJieguoOnly, and each frame
		// re-reads the card counts so a button with zero cards is shown disabled.
		if (this.jieguoButton.disabled) {
			int doubleCards = SettingsManager.getInstance().getJifen(2);
			int tripleCards = SettingsManager.getInstance().getJifen(3);

			if (doubleCards <= 0) {
				this.jifen1Button.setDisabled(true);
			} else {
				this.jifen1Button.setDisabled(false);
			}
			if (tripleCards <= 0) {
				this.jifen2Button.setDisabled(true);
			} else {
				this.jifen2Button.setDisabled(false);
			}

			pt.setAlpha(255);
			this.jifen1Button.draw(canvasDrawer, pt);

			pt.setAlpha(255);
			this.jifen2Button.draw(canvasDrawer, pt);

			// Ticks are drawn 24 units inside the top-left corner of their tap areas.
			if (this.checked[0]) {
				canvasDrawer.drawRef(this.checkmarks[0], 710 + 24, 150 + 24, pt);
			}
			if (this.checked[1]) {
				canvasDrawer.drawRef(this.checkmarks[0], 710 + 24, 285 + 24, pt);
			}
			if (this.checked[2]) {
				canvasDrawer.drawRef(this.checkmarks[0], 710 + 24, 300 + 24, pt);
			}
		}

		super.onDraw(canvas);
	}

	@Override
	public final boolean onTouchEvent(MotionEvent event) {
		int x = (int) event.getX();
		int y = (int) event.getY();
		if (this.benlunButton.contains(x, y)) {
			this.benlunButton.onTouch(event);
			// Only the pressed button's rectangle is redrawn; postInvalidate also works off the UI
			// thread.
			this.postInvalidate(this.benlunButton.getScreenX(),
					this.benlunButton.getScreenY(),
					this.benlunButton.getScreenX()
							+ this.benlunButton.getWidth(),
					this.benlunButton.getScreenY()
							+ this.benlunButton.getHeight());
		} else if (this.continueButton.contains(x, y)) {
			this.continueButton.onTouch(event);
			this.postInvalidate(this.continueButton.getScreenX(),
					this.continueButton.getScreenY(),
					this.continueButton.getScreenX()
							+ this.continueButton.getWidth(),
					this.continueButton.getScreenY()
							+ this.continueButton.getHeight());
		} else if (this.jieguoButton.contains(x, y)) {
			this.jieguoButton.onTouch(event);
			this.postInvalidate(this.jieguoButton.getScreenX(),
					this.jieguoButton.getScreenY(),
					this.jieguoButton.getScreenX()
							+ this.jieguoButton.getWidth(),
					this.jieguoButton.getScreenY()
							+ this.jieguoButton.getHeight());
		} else if (this.choujiangButton.contains(x, y)) {
			this.choujiangButton.onTouch(event);
			this.postInvalidate(this.choujiangButton.getScreenX(),
					this.choujiangButton.getScreenY(),
					this.choujiangButton.getScreenX()
							+ this.choujiangButton.getWidth(),
					this.choujiangButton.getScreenY()
							+ this.choujiangButton.getHeight());
		} else if (this.jifen1Button.contains(x, y)) {
			this.jifen1Button.onTouch(event);
			this.postInvalidate(this.jifen1Button.getScreenX(),
					this.jifen1Button.getScreenY(),
					this.jifen1Button.getScreenX()
							+ this.jifen1Button.getWidth(),
					this.jifen1Button.getScreenY()
							+ this.jifen1Button.getHeight());
		} else if (this.jifen2Button.contains(x, y)) {
			this.jifen2Button.onTouch(event);
			this.postInvalidate(this.jifen2Button.getScreenX(),
					this.jifen2Button.getScreenY(),
					this.jifen2Button.getScreenX()
							+ this.jifen2Button.getWidth(),
					this.jifen2Button.getScreenY()
							+ this.jifen2Button.getHeight());
		}

		// Counts are read on every event, not only on ACTION_UP, and feed the tick toggles below.
		int doubleCards = SettingsManager.getInstance().getJifen(2);
		int tripleCards = SettingsManager.getInstance().getJifen(3);

		// Branch order matters: an action button that contains the point wins over a tick area,
		// and the card buttons themselves trigger no action here.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (this.benlunButton.contains(x, y)) {
				((GameActivity) this.context).gameView.logicThread.table.playRound(this.checked);
			} else if (this.continueButton.contains(x, y)) {
				((GameActivity) this.context).gameView.logicThread.table.continueRound(this.checked);
			} else if (this.jieguoButton.contains(x, y)) {
				((GameActivity) this.context).gameView.logicThread.table.showResult(-1, -1);
			} else if (this.choujiangButton.contains(x, y)) {
				((GameActivity) this.context).gameView.logicThread.table.startLottery();
			} else if (this.hitRects[0].contains(x, y)) {
				// With cards on hand a tap toggles the tick: with 3 double cards, a first tap
				// ticks it and toasts the count 3, and a second tap clears it silently. With none,
				// the exchange dialog opens for card type 2.
				if (doubleCards > 0) {
					this.checked[0] = !this.checked[0];
					if (this.checked[0]) {
						// Duration 0 is Toast.LENGTH_SHORT.
						this.toast = Toast.makeText(this.context,
								"您勾选了[2倍积分卡]，勾选多个积分卡效果可以累加哦。您目前共有"
										+ doubleCards + "张[2倍积分卡]", 0);
						this.toast.show();
					}
					this.postInvalidate();
				} else {
					((GameActivity) this.context).showExchangeDialog(2);
				}
			} else if (this.hitRects[1].contains(x, y)) {
				if (tripleCards > 0) {
					this.checked[1] = !this.checked[1];
					if (this.checked[1]) {
						this.toast = Toast.makeText(this.context,
								"您勾选了[3倍积分卡]，勾选多个积分卡效果可以累加哦。您目前共有"
										+ tripleCards + "张[3倍积分卡]", 0);
						this.toast.show();
					}
					this.postInvalidate();
				} else {
					((GameActivity) this.context).showExchangeDialog(3);
				}
			}
		}
		// Consuming every event keeps the move and up events of a gesture coming to this view.
		return true;
	}
}
