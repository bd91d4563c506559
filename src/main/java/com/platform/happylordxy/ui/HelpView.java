/*
 * Shows a static help page chosen by mode: general game help for 0, league rules for 1, and only
 * the frame and back button for any other value. The constructor loads the shared background,
 * banner and translucent panel once. onDraw paints those, then the mode's text lines, then the
 * back button on top. onTouchEvent gives the back button press feedback, and on a release over it
 * hands control back to whichever of three host activity types owns the view.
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

public final class HelpView extends View {
    /**
     * Held only to reach the host activity on a back release. When it is null the back button does
     * nothing beyond its visual feedback.
     */
    private Context context;
    private BitmapRef background;
    private BitmapRef topBanner;
    private BitmapRef overlay;
    private Button backButton;
    // 0 = general game help, 1 = league help
    private int mode;

    public HelpView(final Context context, int mode) {
        super(context);
        this.context = null;
        this.background = null;
        this.topBanner = null;
        this.overlay = null;
        this.backButton = null;
        this.mode = 0;
        this.context = context;
        // Stored as given with no range check, so values other than 0 or 1 just draw no text.
        this.mode = mode;
        this.background = ImageLoader.loadRef("mainbg.jpg", 1);
        this.topBanner = ImageLoader.loadRef("duihuan_top_bg.png", 1);
        this.overlay = ImageLoader.loadRef("duihuan_touming_bg.png", 1);
        // Uses the same images and position (32, 12) as the back buttons of the other screens
        // here, so the layout matches across them.
        this.backButton = new Button("duihuan_button_back_normal.png", "duihuan_button_back_down.png", "duihuan_button_back_down.png", 32, 12, 1);
    }

    /**
     * Clears only the back button's state through Button.reset. Nothing else in the view changes.
     */
    public final void resetButton() {
        this.backButton.reset();
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        final CanvasDrawer canvasDrawer = new CanvasDrawer(canvas);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // -1 is opaque white (0xFFFFFFFF) and is never changed afterwards, so every line in both
        // modes is white.
        paint.setColor(-1);
        canvasDrawer.drawRef(this.background, 0, 0, null);
        canvasDrawer.drawRef(this.topBanner, 0, 0, null);
        canvasDrawer.drawRef(this.overlay, 22, 98, null);
        if (this.mode == 0) {
            // The title is drawn before any setAlpha call, so it stays fully opaque while the body
            // uses alpha 200.
            paint.setTextSize(30.0f);
            canvasDrawer.drawText("游戏帮助", 355, 45, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            // Text runs as ten lines stepping down 33 pixels, from y 145 to 145 + 9 × 33 = 442.
            // The first and last start at x 85 and the rest at x 50.
            canvasDrawer.drawText("蓝鲸欢乐斗地主是蓝鲸互娱工作室自主研发的一款创新斗地主类游", 85, 145, paint);
            // Repeating setTextSize and setAlpha with unchanged values has no effect. Each line is
            // a single drawText call, so the wording is split by hand across calls.
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("戏。游戏共有4个模式：自由对战、联赛专区、筹码竞技和活动专区。", 50, 178, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("1，自由对战：跟传统的欢乐斗地主玩法完全相同，玩家可在这里赚取游戏币；", 50, 211, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("2，联赛专区：每轮三局，积分在参赛人数一半以上的晋级，否则被淘汰，直", 50, 244, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("至决出冠亚季军。比赛获得冠亚季军者均可获得游戏币或冠军分奖励。", 50, 277, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("3，筹码竞技：玩家带入一定的游戏币作为筹码，有1局制、2局制和3局制，最", 50, 310, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("终胜利者获得全部游戏币，否则输光带入的游戏币。", 50, 343, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("4，活动专区：本公司会定期举办各种实物奖励比赛，只要按照规则赢得比赛的", 50, 376, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("玩家均可获得相应的大奖奖励。活动解释权归蓝鲸互娱工作室所有。", 50, 409, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("有任何意见或建议，可联系本公司客服QQ：123456789。", 85, 442, paint);
        } else if (this.mode == 1) {
            paint.setTextSize(30.0f);
            canvasDrawer.drawText("联赛帮助", 355, 45, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("1，每轮2局，积分在参赛人数一半以上的晋级，否则被淘汰(相同积分的则采", 50, 145, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("用随机淘汰制)。", 50, 178, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("2，上轮赛分的1/10带入下一轮，每轮初始分为600+上轮赛分*0.1。", 50, 211, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("3，每个赛区都需要最低游戏币和冠军分才能进入。", 50, 244, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("4，游戏币：比赛获得前三名均会奖励一定数量的游戏币，获得冠军奖励数量", 50, 277, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("最丰厚。", 50, 310, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("5，冠军分：只有赢得冠军才奖励冠军分，冠军分跟游戏币一样重要。", 50, 343, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("6，积分卡是在得分为正时才有效，得分为负时积分卡作废。在每局开始前带", 50, 376, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("入，并只对该局比赛有效，另积分卡效果可累加。", 50, 409, paint);
            paint.setTextSize(21.0f);
            paint.setAlpha(200);
            canvasDrawer.drawText("有任何意见或建议，可联系本公司客服QQ：123456789。", 85, 442, paint);
        }
        // The back button is drawn in every mode, including unknown ones, so the view can always
        // be left.
        this.backButton.draw(canvasDrawer, null);
        super.onDraw(canvas);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent motionEvent) {
        final int x = (int) motionEvent.getX();
        final int y = (int) motionEvent.getY();
        // Press and move events reach the button only while inside its rectangle, and the repaint
        // is limited to that rectangle.
        if (this.backButton.contains(x, y)) {
            this.backButton.onTouch(motionEvent);
            this.postInvalidate(this.backButton.getScreenX(), this.backButton.getScreenY(), this.backButton.getScreenX() + this.backButton.getWidth(), this.backButton.getScreenY() + this.backButton.getHeight());
        }
        // Only a release on the back button leaves the view
        if (motionEvent.getAction() != 1) {
            return true;
        }
        // A release that lands outside the back button is consumed and ignored.
        if (!this.backButton.contains(x, y)) {
            return true;
        }
        if (this.context == null) {
            return true;
        }
        // Host types are checked in this order, and the first match performs the back action.
        if (this.context instanceof MainActivity) {
            ((MainActivity) this.context).showGameView();
            return true;
        }
        if (this.context instanceof MenuActivity) {
            ((MenuActivity) this.context).backToPrevious();
            return true;
        }
        if (this.context instanceof GameActivity) {
            ((GameActivity) this.context).restoreResultView();
            return true;
        }
        // An unknown host still returns true, so the view consumes every event it gets.
        return true;
    }
}
