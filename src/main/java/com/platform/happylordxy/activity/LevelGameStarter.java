/*
 * Background thread that sleeps one second and then opens GameActivity with the given level index
 * stored under GameConfig.intentModeKey, the same steps DelayedGameStarter takes.
 */
package com.platform.happylordxy.activity;

import android.content.Intent;

import com.platform.happylordxy.data.GameConfig;

/**
 * 按等级开始游戏
 * @Package com.platform.happylordxy.activity
 *
 */
final class LevelGameStarter extends Thread {
	
	final MenuActivity menuActivity;
	private final int levelIndex;

	LevelGameStarter(MenuActivity menuActivity, int levelIndex) {
		this.menuActivity = menuActivity;
		this.levelIndex = levelIndex;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			// If interrupted, the sleep ends early and the launch below still happens.
			e.printStackTrace();
		}
		Intent intent = new Intent(this.menuActivity, GameActivity.class);
		intent.putExtra(GameConfig.intentModeKey, levelIndex);
		this.menuActivity.startActivity(intent);
	}
}
