/*
 * Raises the owner seat's visibleLimit by one, 17 times, 80 ms apart, so the full run takes about
 * 1.36 seconds.
 */
package com.platform.happylordxy.ai;

/**
 * 帧计时线程
 * @Package com.platform.happylordxy.ai
 *
 */
final class FrameTimerThread extends Thread {
	
	final SeatView owner;

	FrameTimerThread(SeatView owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		int j = 0;
		while (j < 17) {
			j++;
			this.owner.visibleLimit++;
			try {
				Thread.sleep(80);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
}
