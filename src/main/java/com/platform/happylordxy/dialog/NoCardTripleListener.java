/*
 * Listener for the OK button of ResultPanel's dialog saying a 3x card cannot be used on a score of
 * zero or less; the click body is empty.
 */
package com.platform.happylordxy.dialog;

import android.content.DialogInterface;

final class NoCardTripleListener implements DialogInterface.OnClickListener
{
    final ResultPanel panel;
    
    NoCardTripleListener(ResultPanel panel)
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
