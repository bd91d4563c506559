/*
 * Listener for the cancel button of ResultPanel's 2x score card confirmation; its click body is
 * empty, so only AlertDialog's own dismissal happens.
 */
package com.platform.happylordxy.dialog;

import android.content.DialogInterface;

final class CancelDoubleListener implements DialogInterface.OnClickListener
{
    final ResultPanel panel;
    
    CancelDoubleListener(ResultPanel panel)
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
