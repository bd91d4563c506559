/*
 * Copies the spinner position into the shared GameConfig.selectedMode and asks the menu view to
 * redraw.
 */
package com.platform.happylordxy.activity;

import android.view.View;
import android.widget.AdapterView;

import com.platform.happylordxy.data.GameConfig;

/**
 * 模式SPINNER选择监听器
 * @Package com.platform.happylordxy.activity
 *
 */
final class LevelSelectListener implements AdapterView.OnItemSelectedListener {
	
	final MenuActivity menuActivity;

	LevelSelectListener(MenuActivity menuActivity) {
		this.menuActivity = menuActivity;
	}

	// 选中Spinner中的一项时触发该方法
	@Override
	public final void onItemSelected(AdapterView parent, View view, int pos, long id) {
		// This global is read elsewhere, for example by AutoPlayThread to pick its bidding
		// thresholds, where position 0 uses per-room thresholds.
		GameConfig.selectedMode = pos;
		this.menuActivity.menuView.postInvalidate();// 使视图重绘
	}

	@Override
	public final void onNothingSelected(AdapterView parent) {

	}
}
