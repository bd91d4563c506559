/*
 * When a dismiss is reported, re-enables scrolling of the menu's mode list, skipping the step if
 * the list has not been created yet.
 */
package com.platform.happylordxy.activity;

import com.platform.happylordxy.dialog.DismissCallback;

/**
 * 菜单准备就绪
 * @Package com.platform.happylordxy.activity
 *
 */
final class MenuReadyCallback implements DismissCallback {
	
	final MenuActivity menuActivity;

	MenuReadyCallback(MenuActivity menuActivity) {
		this.menuActivity = menuActivity;
	}

	@Override
	public final void onDismiss() {
		if(this.menuActivity.modeList != null) {
			this.menuActivity.modeList.scrollEnabled = true;
		}
	}
}
