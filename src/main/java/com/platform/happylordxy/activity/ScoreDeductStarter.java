/*
 * Background thread that, after a one-second wait, charges the entry fee in coins and champion
 * points for the menu's selected room, then starts GameActivity for that room.
 */
package com.platform.happylordxy.activity;

import android.content.Intent;

import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.data.GameConfig;

/**
 * 计分开始
 * @Package com.platform.happylordxy.activity
 *
 */
final class ScoreDeductStarter extends Thread {
	
	final MenuActivity menuActivity;

	ScoreDeductStarter(MenuActivity menuActivity) {
		this.menuActivity = menuActivity;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// selectedIndex is read after the sleep, so both the fee and the room launched use its
		// value at that moment. Example: gold 5000 and a fee of 1000 saves 4000 to slot 0.
		int gold = LordStore.getInstance().getGold(0);
		LordStore.getInstance().saveResult(
				gold - GameConfig.feeCoins[this.menuActivity.selectedIndex],0, 2);
		int points = LordStore.getInstance().getGuanjunfen()
				- GameConfig.feeChampionPoints[this.menuActivity.selectedIndex];
		LordStore.getInstance().setGuanjunfen(points);
		Intent intent = new Intent(this.menuActivity,
				GameActivity.class);
		intent.putExtra(GameConfig.intentModeKey, this.menuActivity.selectedIndex);
		this.menuActivity.startActivity(intent);
	}
}
