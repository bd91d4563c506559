/*
 * On dismiss, turns scrolling of the menu's mode list back on, and does nothing when modeList is
 * still null.
 */
package com.platform.happylordxy.activity;

import com.platform.happylordxy.dialog.DismissCallback;

/**
 * 菜单就绪回调
 * @Package com.platform.happylordxy.activity
 *
 */
final class MenuReadyListener implements DismissCallback {
	
	final MenuActivity menuActivity;

	MenuReadyListener(MenuActivity menuActivity) {
		this.menuActivity = menuActivity;
	}

	@Override
	public final void onDismiss() {
		if(this.menuActivity.modeList != null) {
			this.menuActivity.modeList.scrollEnabled = true;
		}
	}
}
