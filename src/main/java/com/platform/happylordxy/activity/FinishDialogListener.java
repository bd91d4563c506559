/*
 * Dialog button listener that closes the game activity when clicked and changes no game state
 * itself.
 */
package com.platform.happylordxy.activity;

import android.content.DialogInterface;

/**
 * 结束当前场景
 * @Package com.platform.happylordxy.activity
 *
 */
final class FinishDialogListener implements DialogInterface.OnClickListener {
	
	final GameActivity activity;

	FinishDialogListener(GameActivity gameActivity) {
		this.activity = gameActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
