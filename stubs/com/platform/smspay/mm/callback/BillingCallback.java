/*
 * Stand-in for the billing SDK's callback type (com.platform.smspay.mm).
 */
package com.platform.smspay.mm.callback;

public interface BillingCallback {
	void onBillingSuccess(int index);
}
