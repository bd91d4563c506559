/*
 * Loads ten digit bitmaps from drawable resources named prefix_0 to prefix_9 and draws an integer
 * as a row of them. The constructor decodes each resource and passes it through ImageLoader before
 * storing it. drawNumber asks GameUtils for the digit count and for each digit, then places each
 * digit bitmap at a fixed step.
 */
package com.platform.happylordxy.asset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import java.io.IOException;
import java.io.InputStream;

public final class DigitSprites {

    private Context context = null;
    private Bitmap[] digits = null;

    public DigitSprites(Context ctx, String prefix) {

        context = ctx;
        digits = new Bitmap[10];

        InputStream is = null;
        for (int i = 0; i <= 9; i++) {

            // The resource name is the prefix, an underscore and the digit, so prefix "num" with i
            // = 3 looks up drawable "num_3".
            int resId = context.getResources().getIdentifier(prefix + "_" + i, "drawable", context.getPackageName());
            is = context.getResources().openRawResource(resId);
            Bitmap b = BitmapFactory.decodeStream(is, null, null);
            b = ImageLoader.getInstance().wrap(b);
            digits[i] = b;
            try {
                is.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }

    public final void drawNumber(CanvasDrawer dr, Paint p, int value, int toX, int toY, int spacing) {

        int originX = toX;
        int originY = toY;
        final int W = 27;
        final int NUMBER_SPACING = spacing;

        int digitCount = GameUtils.digitCount(value);
        // A digit count of -1 draws nothing.
        if (digitCount != -1) {
            for (int i = 0; i <= digitCount - 1; i++) {
                int d = GameUtils.digitAt(value, i);
                Bitmap db = digits[d];
                // Each digit moves right by the fixed width 27 plus the spacing. With spacing 3,
                // the third digit (i = 2) lands at toX + 60.
                int dx = originX + i * (W + NUMBER_SPACING);
                int dy = originY;

                dr.drawBitmap(db, dx, dy, p);
            }
        }
    }
}
