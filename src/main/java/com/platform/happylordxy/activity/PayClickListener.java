/*
 * Handles a dialog button by starting a purchase for the game activity. The payment code is chosen
 * from the multiplier the listener was built with.
 */
package com.platform.happylordxy.activity;

import android.content.DialogInterface;

import com.platform.smspay.mm.PaymentManager;

/**
 * 积分卡提示：确定后购买该倍数的积分卡
 * @Package com.platform.happylordxy.activity
 *
 */
final class PayClickListener implements DialogInterface.OnClickListener {

	final GameActivity activity;
	private final int times;

	PayClickListener(GameActivity gameActivity, int times) {
		this.activity = gameActivity;
		this.times = times;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Any multiplier other than 2 maps to code 6.
		PaymentManager.getInstance().pay(this.activity, times == 2 ? 5 : 6);	// 2倍、3倍积分卡10张
	}
}
