/*
 * Dialog button listener whose click runs no code of its own; it keeps a reference to the game
 * activity.
 */
package com.platform.happylordxy.activity;

import android.content.DialogInterface;

/**
 * 取消弹窗
 * @Package com.platform.happylordxy.activity
 *
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
	
	final GameActivity activity;

	CancelDialogListener(GameActivity gameActivity) {
		this.activity = gameActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		
	}
}
