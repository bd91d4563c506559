/*
 * Applies the reward for a completed purchase, chosen by shop item index, then records an
 * analytics event. Indices 0–4 add gold, 5 and 6 add jifen, 7–10 add guanjunfen, and 11 and up
 * unlock a mode. Rewards are doubled while the first-purchase flag from SettingsManager is still
 * set.
 */
package com.platform.happylordxy.activity;

import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;
import com.platform.happylordxy.data.GameConfig;
import com.platform.smspay.mm.callback.BillingCallback;
import com.platform.smspay.mm.state.PaymentState;
import com.umeng.analytics.AnalyticsFacade;

/**
 * 支付结果回调
 * @Package com.platform.happylordxy.activity
 *
 */
final class BillingResultCallback implements BillingCallback {
	
	final MainActivity mainActivity;

	BillingResultCallback(MainActivity mainActivity) {
		this.mainActivity = mainActivity;
	}

	@Override
	public final void onBillingSuccess(int index) {
		String eventLabel = "";
		try {
			// If the index is outside shopItems, the exception is swallowed and the label stays
			// empty.
			eventLabel = eventLabel + "BillingSuccess_" + GameConfig.shopItems[index].name;
		} catch (Exception e) {
		}
		int goldAward = 0;
		int matchAward = 0;
		boolean isFirstC = SettingsManager.getInstance().isFirstC();
		if (index >= 11) {
			// The mode number is the index minus 9; for example, index 11 unlocks mode 2.
			SettingsManager.getInstance().unlockMode(index - 9);
			PaymentState.purchased[index] = true;
		} else {
			if (index == 0) {
				goldAward = 5500;
				if (isFirstC) {
					goldAward = 11000;
				}
			} else if (index == 1) {
				goldAward = 15000;
				if (isFirstC) {
					goldAward = 30000;
				}
			} else if (index == 2) {
				goldAward = 50000;
				if (isFirstC) {
					goldAward = 100000;
				}
			} else if (index == 3) {
				goldAward = 125000;
				if (isFirstC) {
					goldAward = 250000;
				}
			} else if (index == 4) {
				goldAward = 250000;
				if (isFirstC) {
					goldAward = 500000;
				}
			} else if (index == 5) {
				SettingsManager.getInstance().setJifen(
						2,
						(SettingsManager.getInstance().getJifen(2) + 10));
				// On a first purchase the 10 points are added a second time, giving 20.
				if (isFirstC) {
					SettingsManager.getInstance().setJifen(
							2,
							(SettingsManager.getInstance().getJifen(2) + 10));
				}
			} else if (index == 6) {
				SettingsManager.getInstance().setJifen(
						3,
						(SettingsManager.getInstance().getJifen(3) + 10));
				if (isFirstC) {
					SettingsManager.getInstance().setJifen(
							3,
							(SettingsManager.getInstance().getJifen(3) + 10));
				}
			} else if (index == 7) {
				matchAward = 100;
				if (isFirstC) {
					matchAward = 200;
				}
			} else if (index == 8) {
				matchAward = 500;
				if (isFirstC) {
					matchAward = 1000;
				}
			} else if (index == 9) {
				matchAward = 1500;
				if (isFirstC) {
					matchAward = 3000;
				}
			} else if (index == 10) {
				matchAward = 3000;
				if (isFirstC) {
					matchAward = 6000;
				}
			}
			// Example: index 1 on a first purchase gives 30000, saved as the current gold of slot
			// 0 plus 30000.
			if (goldAward > 0) {
				LordStore.getInstance().saveResult(
						goldAward + LordStore.getInstance().getGold(0), 0, 2);
			}
			if (matchAward > 0) {
				LordStore.getInstance().setGuanjunfen(
						matchAward + LordStore.getInstance().getGuanjunfen());
			}
		}
		// Runs for every index, so the doubling above only applies to the purchase during which
		// isFirstC was still true.
		SettingsManager.getInstance().markFirstC();
		try {
			AnalyticsFacade.trackEvent(mainActivity, "100032", eventLabel);
		} catch (Exception e) {
		}
	}
}
