/*
 * Displays a level screen with the shared background, banner, translucent panel, a 游戏等级 title and
 * a back button. Touches give the back button press feedback and repaint only its area. A release
 * over it finishes the host, but only when that host is a LevelActivity.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.platform.happylordxy.activity.LevelActivity;
import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.Button;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.ImageLoader;

public final class LevelView extends View {
    private Context context;
    private BitmapRef background;
    private BitmapRef topBanner;
    private BitmapRef overlay;
    private Button backButton;

    public LevelView(final Context context) {
        super(context);
        this.context = null;
        this.background = null;
        this.topBanner = null;
        this.overlay = null;
        this.backButton = null;
        this.context = context;
        this.background = ImageLoader.loadRef("mainbg.jpg", 1);
        this.topBanner = ImageLoader.loadRef("duihuan_top_bg.png", 1);
        this.overlay = ImageLoader.loadRef("duihuan_touming_bg.png", 1);
        this.backButton = new Button("duihuan_button_back_normal.png", "duihuan_button_back_down.png", "duihuan_button_back_down.png", 32, 12, 1);
    }

    /**
     * Has an empty body, so calling it changes nothing.
     */
    public static void noop() {
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        final CanvasDrawer canvasDrawer = new CanvasDrawer(canvas);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // Opaque white paint, and setAlpha is never called here, so the title draws at full alpha.
        paint.setColor(-1);
        canvasDrawer.drawRef(this.background, 0, 0, null);
        canvasDrawer.drawRef(this.topBanner, 0, 0, null);
        canvasDrawer.drawRef(this.overlay, 22, 98, null);
        paint.setTextSize(30.0f);
        canvasDrawer.drawText("游戏等级", 355, 45, paint);
        this.backButton.draw(canvasDrawer, null);
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        final int x = (int) motionEvent.getX();
        final int y = (int) motionEvent.getY();
        if (this.backButton.contains(x, y)) {
            this.backButton.onTouch(motionEvent);
            this.postInvalidate(this.backButton.getScreenX(), this.backButton.getScreenY(), this.backButton.getScreenX() + this.backButton.getWidth(), this.backButton.getScreenY() + this.backButton.getHeight());
        }
        // Action 1 is ACTION_UP. Returning true for every other action keeps the later events of
        // the gesture coming to this view.
        if (motionEvent.getAction() != 1) {
            return true;
        }
        if (this.backButton.contains(x, y)) {
            // Only a LevelActivity host is finished. With any other context, or null, the release
            // is still consumed but nothing happens.
            if (this.context != null && this.context instanceof LevelActivity) {
                ((LevelActivity) this.context).finish();
                return true;
            }
            return true;
        }
        return true;
    }
}
