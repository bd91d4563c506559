/*
 * While the swipe-hint setting is still on and the hosting Activity is not destroyed, redraws the
 * owning MenuView every 200 ms, and exits once the hint is dismissed.
 */
package com.platform.happylordxy.ui;

import android.app.Activity;

import com.platform.happylordxy.asset.SettingsManager;

final class MenuRedrawThread extends Thread {
    final MenuView owner;

	MenuRedrawThread(MenuView owner) {
		super();
		this.owner = owner;
	}

	public final void run() {
		while (SettingsManager.getInstance().isHuadongTip() && !((Activity) this.owner.getContext()).isDestroyed()) {
			this.owner.postInvalidate();
			try {
				Thread.sleep(200L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		super.run();
	}
}
