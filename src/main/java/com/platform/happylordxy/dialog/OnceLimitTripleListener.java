/*
 * Listener for the OK button of ResultPanel's dialog saying only one card is allowed per round,
 * shown for the 3x card; the click body is empty.
 */
package com.platform.happylordxy.dialog;

import android.content.DialogInterface;

final class OnceLimitTripleListener implements DialogInterface.OnClickListener
{
    final ResultPanel panel;
    
    OnceLimitTripleListener(ResultPanel panel)
    {
	this.panel = panel;
    }
    
    @Override
    public final void onClick(
	    DialogInterface dialog,
	    int which)
    {
    }
}
