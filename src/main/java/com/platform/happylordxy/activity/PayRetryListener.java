/*
 * On click, calls PaymentManager.handlePayment with the game activity and -1, exactly as
 * PayCancelListener does; the payment manager decides what follows.
 */
package com.platform.happylordxy.activity;

import android.content.DialogInterface;

import com.platform.smspay.mm.PaymentManager;

/**
 * 重新支付监听回调
 * @Package com.platform.happylordxy.activity
 *
 */
final class PayRetryListener implements DialogInterface.OnClickListener {
	
	final GameActivity activity;

	PayRetryListener(GameActivity gameActivity) {
		this.activity = gameActivity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		PaymentManager.getInstance().handlePayment(this.activity, -1);
	}
}
