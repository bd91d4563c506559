/*
 * Background counter for a ContestMenuView: every 20 ms it adds one to loadingProgress and
 * requests a redraw, and it stops once the value passes 158.
 */
package com.platform.happylordxy.ui;

final class GalleryItemThread extends Thread {
    final ContestMenuView owner;

    GalleryItemThread(ContestMenuView owner) {
        this.owner = owner;
    }

    public final void run() {
        while (this.owner.loadingProgress <= 158) {
            this.owner.loadingProgress++;
            this.owner.postInvalidate();
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
