/*
 * Background thread that waits one second and then starts GameActivity, passing the level index as
 * an intent extra under GameConfig.intentModeKey.
 */
package com.platform.happylordxy.activity;

import android.content.Intent;

import com.platform.happylordxy.data.GameConfig;

/**
 * 延迟开始游戏
 * @Package com.platform.happylordxy.activity
 *
 */
final class DelayedGameStarter extends Thread {
	
	final MenuActivity menuActivity;
	private final int levelIndex;

	DelayedGameStarter(MenuActivity menuActivity, int levelIndex) {
		this.menuActivity = menuActivity;
		this.levelIndex = levelIndex;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			// An interrupt only cuts the wait short; the game still launches.
			e.printStackTrace();
		}
		Intent intent = new Intent(this.menuActivity, GameActivity.class);
		intent.putExtra(GameConfig.intentModeKey, levelIndex);
		this.menuActivity.startActivity(intent);
	}
}
