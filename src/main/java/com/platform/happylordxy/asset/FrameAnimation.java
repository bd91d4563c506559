/*
 * Holds a numbered sequence of frames named base_1.ext, base_2.ext and so on as BitmapRef handles,
 * and loads a frame's bitmap only when it is asked for. Frames can be chosen from the wall clock
 * or by index. The second constructor also keeps loop and interval values. reset restores those
 * values and clears the stop flag that stop sets.
 */
package com.platform.happylordxy.asset;

import android.graphics.Bitmap;

public final class FrameAnimation {

    private BitmapRef[] frames = null;
    private int frameCount = 0;
    private int initialCount = 0;
    private int initialInterval = 0;
    private int loopCount = 0;
    private int interval = 0;
    private boolean playing = true;

    public FrameAnimation(String base, String extension, int count) {
        frameCount = count;

        if (frameCount > 0) {

            frames = new BitmapRef[frameCount];
            for (int i = 0; i <= frameCount - 1; i++) {
                frames[i] = ImageLoader.loadRef(base + "_" + (i + 1) + "." + extension, 3);
            }
        }
    }

    /**
     * This constructor always loads nine frames. It stores loop and interval both as current and
     * as initial values so that reset can restore them.
     */
    public FrameAnimation(String base, String extension, int loop, int interval) {
        frameCount = 9;
        initialCount = loop;
        initialInterval = interval;
        loopCount = loop;
        this.interval = interval;

        if (frameCount > 0) {

            (frames) = new BitmapRef[frameCount];
            for (int i = 0; i <= frameCount - 1; i++) {
                frames[i] = ImageLoader.loadRef(base + "_" + (i + 1) + "." + extension, 3);
            }
        }
    }

    public final int getLoopCount() {

        return (loopCount);
    }

    public final Bitmap frameAt(int interval) {

        Bitmap ret = null;

        // The frame follows the clock: interval 100 at 12345 ms gives 123 % 9 = 6. An interval of
        // zero, or a frame count of zero, throws ArithmeticException.
        int index = (int) ((System.currentTimeMillis() / interval) % frameCount);
        if ((index >= 0) && (index <= frameCount - 1)) {

            ret = frames[index].load();
        }

        return (ret);
    }

    public final int getInterval() {

        return (interval);
    }

    /**
     * Returns null for any index outside 0 to frameCount - 1.
     */
    public final Bitmap frameByIndex(int index) {

        Bitmap ret = null;

        if ((index >= 0) && (index <= frameCount - 1)) {

            ret = frames[index].load();
        }

        return (ret);
    }

    public final void stop() {
        playing = false;
    }

    public final void setInterval(int value) {
        interval = value;
    }

    public final boolean isPlaying() {
        return (playing);
    }

    /**
     * Undoes stop and any setInterval call, returning to the values given to the second
     * constructor.
     */
    public final void reset() {
        loopCount = initialCount;
        interval = initialInterval;
        playing = true;
    }
}
