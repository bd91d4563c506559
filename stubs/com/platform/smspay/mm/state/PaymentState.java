/*
 * Stand-in for the billing SDK's purchase state (com.platform.smspay.mm): which shop items are bought.
 * Nothing here buys anything; the app's own BillingCallback marks an item when a purchase succeeds.
 */
package com.platform.smspay.mm.state;

public final class PaymentState {
	public static boolean[] purchased = new boolean[14];
}
