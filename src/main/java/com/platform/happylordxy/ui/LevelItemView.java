/*
 * Draws one row of the level list for a fixed level index: a bar on odd rows, the level name, its
 * coin requirement and its champion-point requirement, plus a medal when the player's stored
 * totals reach both. The index must be valid for GameConfig.levelNames, levelScores and tierScores
 * alike.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.data.GameConfig;

public final class LevelItemView extends View {
    private int level;
    private BitmapRef levelBar;
    private BitmapRef medal;

    public LevelItemView(final Context context, int level) {
        super(context);
        this.level = 0;
        this.levelBar = null;
        this.medal = null;
        this.level = level;
        this.levelBar = ImageLoader.loadRef("level_bar.png", 1);
        this.medal = ImageLoader.loadRef("jiangzhang.png", 1);
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        final CanvasDrawer canvasDrawer = new CanvasDrawer(canvas);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        // -1 is opaque white; the setAlpha calls below keep the colour and lower opacity to 200 of
        // 255.
        paint.setColor(-1);
        // Odd rows get a background bar
        switch (this.level % 2) {
            case 1: {
                // The bar is drawn with a null paint at x 45, before the text so the text sits on
                // top.
                canvasDrawer.drawRef(this.levelBar, 45, 0, null);
                break;
            }
            default: {
                break;
            }
        }
        paint.setTextSize(23.0f);
        paint.setAlpha(200);
        canvasDrawer.drawText(GameConfig.levelNames[this.level], 60, 33, paint);
        paint.setTextSize(23.0f);
        paint.setAlpha(200);
        canvasDrawer.drawText(String.valueOf(GameConfig.levelScores[this.level]) + "币", 220, 33, paint);
        paint.setTextSize(23.0f);
        paint.setAlpha(200);
        canvasDrawer.drawText(String.valueOf(GameConfig.tierScores[this.level]) + "冠军分", 400, 33, paint);
        // Medal when the player meets both requirements of this level
        if (LordStore.getInstance().getGold(0) >= GameConfig.levelScores[this.level] && LordStore.getInstance().getGuanjunfen() >= GameConfig.tierScores[this.level]) {
            canvasDrawer.drawRef(this.medal, 630, 5, null);
        }
        super.onDraw(canvas);
    }
}
