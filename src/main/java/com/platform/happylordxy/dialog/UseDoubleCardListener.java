/*
 * Applies a 2x score card after the player confirms ResultPanel's dialog: it records the card,
 * credits the round's score once more and spends one card.
 */
package com.platform.happylordxy.dialog;

import android.content.DialogInterface;

import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;

final class UseDoubleCardListener implements DialogInterface.OnClickListener
{
    final ResultPanel panel;
    
    UseDoubleCardListener(ResultPanel panel)
    {
	this.panel = panel;
    }
    
    @Override
    public final void onClick(
	    DialogInterface dialog,
	    int which)
    {
	// Setting 2 blocks further cards this round and makes draw append X2. With score 30 and gold
	// 500, saveResult receives 530.
	panel.cardUsed = 2;
	// 本局得分再加一次，并消耗一张2倍积分卡
	LordStore.getInstance().saveResult(
		LordStore.getInstance().getGold(0)
			+ panel.score,
		0,
		2);
	SettingsManager.getInstance().setJifen(2,
		SettingsManager.getInstance().getJifen(2) - 1);
    }
}
