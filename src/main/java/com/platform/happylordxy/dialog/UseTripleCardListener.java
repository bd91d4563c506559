/*
 * Applies a 3x score card after the player confirms ResultPanel's dialog: it records the card,
 * credits the round's score twice more and spends one card.
 */
package com.platform.happylordxy.dialog;

import android.content.DialogInterface;

import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.asset.SettingsManager;

final class UseTripleCardListener implements DialogInterface.OnClickListener
{
    final ResultPanel panel;
    
    UseTripleCardListener(ResultPanel panel)
    {
	this.panel = panel;
    }
    
    @Override
    public final void onClick(
	    DialogInterface dialog,
	    int which)
    {
	// Setting 3 blocks further cards this round and makes draw append X3. With score 30 and gold
	// 500, saveResult receives 560.
	panel.cardUsed = 3;
	// 本局得分再加两次，并消耗一张3倍积分卡
	LordStore.getInstance().saveResult(
		LordStore.getInstance().getGold(0)
			+ panel.score * 2,
		0,
		2);
	SettingsManager.getInstance().setJifen(3,
		SettingsManager.getInstance().getJifen(3) - 1);
    }
}
