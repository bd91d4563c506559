/*
 * Dialog button listener that, when clicked, calls PaymentManager.handlePayment with the game
 * activity and -1, the same call PayRetryListener makes.
 */
package com.platform.happylordxy.activity;

import android.content.DialogInterface;

import com.platform.smspay.mm.PaymentManager;

/**
 * 取消支付监听器
 * @Package com.platform.happylordxy.activity
 *
 */
final class PayCancelListener implements DialogInterface.OnClickListener {
	
	final GameActivity activity;

	PayCancelListener(GameActivity gameActivity) {
		this.activity = gameActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PaymentManager.getInstance().handlePayment(this.activity, -1);
	}
}
