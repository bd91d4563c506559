/*
 * Holds one line of text that moves left by speed pixels on each scroll call. Once the text is
 * fully off the left edge, it restarts at 411 times scaleX and the loop counter goes up. draw
 * paints it at the current offset.
 */
package com.platform.happylordxy.asset;

import android.graphics.Color;
import android.graphics.Paint;

import com.platform.happylordxy.data.GameConfig;

public final class ScrollingText {

    private Paint paint;
    private String text;
    private float offsetX;
    private float fontSize;
    private float speed;
    private float textWidth;
    private int loops = 0;

    public ScrollingText(String t) {
        text = t;
        offsetX = 0;
        fontSize = 24.0F;
        speed = 2;

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFakeBoldText(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextSize(20);
        textWidth = paint.measureText(t);
    }

    public final void setText(String t) {
        text = t;
        // setText starts the text at x = 20 rather than 0 and leaves the loop count unchanged.
        offsetX = 20;
        textWidth = paint.measureText(t);
    }

    public final int getLoops() {
        return loops;
    }

    public final void draw(CanvasDrawer dr) {

        // The text is drawn at size 20 with fontSize (24) used as the baseline y.
        final float FONT_SIZE = 20;
        paint.setTextSize(FONT_SIZE);
        dr.drawText(text, offsetX, fontSize, paint);
    }

    public final void scroll() {

        offsetX -= speed;
        // With a text width of 100 and speed 2, the reset happens on the first step that takes
        // offsetX below -100.
        if (offsetX < -textWidth) {
            loops++;
            offsetX = 411.0F * GameConfig.scaleX;
        }
    }
}
