/*
 * Times the splash on MainView: once per second it adds one to elapsedSeconds and requests a
 * redraw, and it stops after the value passes 5.
 */
package com.platform.happylordxy.ui;

final class MainIntroThread extends Thread {
    final MainView owner;

    MainIntroThread(MainView owner) {
        this.owner = owner;
    }

    public final void run() {
        while (this.owner.elapsedSeconds <= 5) {
            this.owner.elapsedSeconds++;
            this.owner.postInvalidate();
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
