/*
 * Animates the lottery board on a background thread. Every 200 ms it moves the view's shared
 * highlight to the next of ten slots and requests a redraw, counting one round each time the
 * highlight wraps. It stops when the round count reaches the target and the highlight rests on the
 * preselected slot.
 */
package com.platform.happylordxy.ui;

// Steps the highlight around the slots until it stops on the chosen prize
final class LotteryThread extends Thread {
    final LotteryView view;

    LotteryThread(LotteryView lotteryView) {
        this.view = lotteryView;
    }

    @Override
    public final void run() {
        while (this.view.spinCount <= LotteryView.roundsTarget) {
            this.view.highlightIndex++;
            if (this.view.highlightIndex > 9) {
                this.view.highlightIndex = 0;
                this.view.spinCount++;
            }
            // With roundsTarget 5 and selectedIndex 3, fifty steps complete five wraps and three
            // more reach slot 3, so the spin takes 53 steps, about 10.6 s. Setting spinCount to
            // 100 here is what ends the loop.
            if (this.view.spinCount == LotteryView.roundsTarget && this.view.highlightIndex == this.view.selectedIndex) {
                this.view.finished = true;
                this.view.spinCount = 100;
            }
            this.view.postInvalidate();
            try {
                Thread.sleep(200L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
