/*
 * Callback that ActivityDialog runs once when a registered dialog is hidden.
 */
package com.platform.happylordxy.dialog;

public interface DismissCallback {
	public void onDismiss();
}
