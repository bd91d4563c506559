/*
 * Confirming exit first charges the player's surrender on the current game table and then closes
 * the game activity, in that order.
 */
package com.platform.happylordxy.activity;

import android.content.DialogInterface;

/**
 * 取消当前场景监听回调
 * @Package com.platform.happylordxy.activity
 *
 */
final class ExitConfirmListener implements DialogInterface.OnClickListener {
	
	final GameActivity activity;

	ExitConfirmListener(GameActivity gameActivity) {
		this.activity = gameActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.gameView.logicThread.table.chargeSurrender();
		this.activity.finish();
	}
}
