/*
 * Stand-in for the billing SDK (com.platform.smspay.mm), which cannot be had here.
 * No payment is ever made: every request ends unpaid, the player is told so, and
 * the registered BillingCallback is never called by this class.
 */
package com.platform.smspay.mm;

import android.content.Context;
import android.widget.Toast;

import com.platform.smspay.mm.callback.BillingCallback;

public final class PaymentManager {
	private static final PaymentManager INSTANCE = new PaymentManager();
	private BillingCallback callback;

	public static PaymentManager getInstance() {
		return INSTANCE;
	}

	/** Registers the app's callback; only a real payment would call it. */
	public void setCallback(BillingCallback callback) {
		this.callback = callback;
	}

	/** Asks to pay for item {@code index}: it ends unpaid. */
	public void pay(Context context, int index) {
		Toast.makeText(context, "支付未完成：本版本不支持付费", Toast.LENGTH_SHORT).show();
	}

	/** Opens the shop for item {@code index}: it ends unpaid, as pay does. */
	public void handlePayment(Context context, int index) {
		pay(context, index);
	}
}
