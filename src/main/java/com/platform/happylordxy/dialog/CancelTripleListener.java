/*
 * Listener for the cancel button of ResultPanel's 3x score card confirmation; its click body is
 * empty, so only AlertDialog's own dismissal happens.
 */
package com.platform.happylordxy.dialog;

import android.content.DialogInterface;

final class CancelTripleListener implements DialogInterface.OnClickListener
{
    final ResultPanel panel;
    
    CancelTripleListener(ResultPanel panel)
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
