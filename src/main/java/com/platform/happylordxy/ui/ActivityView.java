/*
 * Renders a promotion page for a first-recharge offer and turns touches into navigation or a
 * payment request. Each onDraw layers fixed bitmaps, then text whose status line depends on
 * SettingsManager's isFirstC flag, then both buttons on top. onTouchEvent passes each event to the
 * one button containing the point and repaints just that button's rectangle. Only a release acts,
 * either returning through the stored host Context or calling PaymentManager.pay.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.activity.MainActivity;
import com.platform.happylordxy.activity.MenuActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.smspay.mm.PaymentManager;

public final class ActivityView extends View {
    private Context context;
    private BitmapRef background;
    private BitmapRef topBanner;
    private BitmapRef overlay;
    private BitmapRef firstChargeImage;
    private BitmapRef rankLine;
    private Button rechargeButton;
    private Button backButton;

    public ActivityView(final Context context) {
        super(context);
        this.context = null;
        this.background = null;
        this.topBanner = null;
        this.overlay = null;
        this.firstChargeImage = null;
        this.rankLine = null;
        this.rechargeButton = null;
        this.backButton = null;
        this.context = context;
        this.background = ImageLoader.loadRef("mainbg.jpg", 1);
        this.topBanner = ImageLoader.loadRef("duihuan_top_bg.png", 1);
        this.overlay = ImageLoader.loadRef("duihuan_touming_bg.png", 1);
        this.firstChargeImage = ImageLoader.loadRef("shouchong.png", 1);
        this.rankLine = ImageLoader.loadRef("paihang_line.png", 1);
        // Each Button gets a normal image, two down-state images and a screen position. Back sits
        // at (32, 12) and recharge at (655, 130), and those are the rectangles tested in
        // onTouchEvent.
        this.backButton = new Button("duihuan_button_back_normal.png", "duihuan_button_back_down.png", "duihuan_button_back_down.png", 32, 12, 1);
        this.rechargeButton = new Button("paihang_button_chongzhi_normal.png", "paihang_button_chongzhi_down.png", "paihang_button_chongzhi_down.png", 655, 130, 1);
    }

    public final void resetButton() {
        this.backButton.reset();
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        // A fresh CanvasDrawer and Paint are built on every draw, so no paint state carries over
        // between frames.
        final CanvasDrawer canvasDrawer = new CanvasDrawer(canvas);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(-1);
        canvasDrawer.drawRef(this.background, 0, 0, null);
        canvasDrawer.drawRef(this.topBanner, 0, 0, null);
        canvasDrawer.drawRef(this.overlay, 22, 98, null);
        canvasDrawer.drawRef(this.firstChargeImage, 35, 109, null);
        // The rank line uses the still opaque white paint, because alpha is lowered only later for
        // the body text.
        canvasDrawer.drawRef(this.rankLine, 35, 295, paint);
        paint.setColor(-1);
        paint.setTextSize(30.0f);
        canvasDrawer.drawText("活动", 355, 45, paint);
        // -256 is 0xFFFFFF00, opaque yellow. setColor also resets alpha to 255, so setAlpha(200)
        // must follow it to keep the text translucent.
        paint.setColor(-256);
        paint.setTextSize(26.0f);
        paint.setAlpha(200);
        canvasDrawer.drawText("首充翻倍，充多送多!!", 385, 150, paint);
        paint.setColor(-1);
        paint.setTextSize(23.0f);
        paint.setAlpha(200);
        // Status of the first-recharge promotion
        if (SettingsManager.getInstance().isFirstC()) {
            // When isFirstC reports true the offer reads as in progress (正在进行); otherwise it reads
            // as already joined (已参加).
            canvasDrawer.drawText("正在进行", 385, 190, paint);
        } else {
            canvasDrawer.drawText("已参加", 385, 190, paint);
        }
        paint.setColor(-1);
        paint.setTextSize(23.0f);
        paint.setAlpha(200);
        canvasDrawer.drawText("内容：首次充值，赠送同等价值的游", 385, 230, paint);
        paint.setColor(-1);
        paint.setTextSize(23.0f);
        paint.setAlpha(200);
        canvasDrawer.drawText("戏道具，每个账号仅一次机会.", 385, 270, paint);
        this.backButton.draw(canvasDrawer, null);
        this.rechargeButton.draw(canvasDrawer, null);
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        final int x = (int) motionEvent.getX();
        final int y = (int) motionEvent.getY();
        // Back is tested first, so if both rectangles ever held the point, recharge would get
        // nothing.
        if (this.backButton.contains(x, y)) {
            this.backButton.onTouch(motionEvent);
            // Repaints only the button's bounds, for back from (32, 12) to (32 + width, 12 +
            // height), and may be called from any thread.
            this.postInvalidate(this.backButton.getScreenX(), this.backButton.getScreenY(), this.backButton.getScreenX() + this.backButton.getWidth(), this.backButton.getScreenY() + this.backButton.getHeight());
        } else if (this.rechargeButton.contains(x, y)) {
            this.rechargeButton.onTouch(motionEvent);
            this.postInvalidate(this.rechargeButton.getScreenX(), this.rechargeButton.getScreenY(), this.rechargeButton.getScreenX() + this.rechargeButton.getWidth(), this.rechargeButton.getScreenY() + this.rechargeButton.getHeight());
        }
        // Action 1 is ACTION_UP. Returning true for every other action keeps the rest of the
        // gesture coming to this view after ACTION_DOWN.
        if (motionEvent.getAction() != 1) {
            return true;
        }
        // The release point is tested again, so a press that slides off the button before lifting
        // triggers nothing.
        if (this.backButton.contains(x, y)) {
            if (this.context != null) {
                // The first matching host type handles the back action. Any other host leaves the
                // release without effect.
                if (this.context instanceof MainActivity) {
                    ((MainActivity) this.context).showGameView();
                } else if (this.context instanceof MenuActivity) {
                    ((MenuActivity) this.context).backToPrevious();
                } else if (this.context instanceof GameActivity) {
                    ((GameActivity) this.context).restoreResultView();
                }
            }
            return true;
        }
        if (this.rechargeButton.contains(x, y)) {
            // Payment starts with the stored context and a fixed 0, whose meaning is decided
            // inside PaymentManager.
            PaymentManager.getInstance().pay(this.context, 0);
            return true;
        }
        return true;
    }
}
