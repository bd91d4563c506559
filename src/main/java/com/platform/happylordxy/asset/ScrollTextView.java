/*
 * Draws an optional background and a ScrollingText. A worker thread redraws and advances the text
 * about thirty times a second until stop is called or the text has wrapped more than maxLoops
 * times.
 */
package com.platform.happylordxy.asset;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.TextView;

public final class ScrollTextView extends TextView implements Runnable {

    /**
     * Volatile so that a stop call from another thread is seen by the running loop.
     */
    volatile boolean running = true;
    private BitmapRef background;
    private int maxLoops = 1000000;
    Thread thread;

    public ScrollingText scroller;

    public ScrollTextView(Context context, String text) {
        super(context);
        scroller = new ScrollingText(text);
        // The constructor lowers the wrap limit from its default to 100.
        maxLoops = 100;
    }

    /**
     * Each call starts a new thread.
     */
    public final void start() {
        running = true;
        thread = new Thread(this);
        thread.start();
    }

    public final void stop() {
        running = false;
    }

    @Override
    protected final void onDraw(Canvas c) {

        CanvasDrawer dr = new CanvasDrawer(c);

        if (background != null) {

            dr.drawRef(background, 0, 0, null);
        }
        scroller.draw(dr);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {

        // Consumes every touch event.
        return true;
    }

    @Override
    public final void run() {

        try {

            while (running) {

                // postInvalidate is used because this loop runs off the UI thread.
                postInvalidate();

                Thread.sleep(1000 / 30);    //30fps。  
                scroller.scroll();

                // The loop ends itself after 101 wraps, the limit set in the constructor.
                if (scroller.getLoops() > maxLoops) {

                    running = false;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }
}
