/*
 * Turns design coordinates into a Rect by multiplying x values by GameConfig.scaleX and y values
 * by scaleY, then truncating toward zero.
 */
package com.platform.happylordxy.asset;

import android.graphics.Rect;

import com.platform.happylordxy.data.GameConfig;

public final class RectScaler {

    public static Rect scaledRect(int left, int top, int right, int bottom) {

        int l = (int) (left * GameConfig.scaleX);
        int t = (int) (top * GameConfig.scaleY);
        int r = (int) (right * GameConfig.scaleX);
        int b = (int) (bottom * GameConfig.scaleY);
        Rect ret = new Rect(l, t, r, b);
        return (ret);
    }
}
