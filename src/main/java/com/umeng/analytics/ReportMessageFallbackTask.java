/*
 * Runs the report manager's handleReport on whatever thread starts it, holding the manager's lock
 * so it cannot overlap other work guarded by that lock.
 */
package com.umeng.analytics;

import android.content.Context;

import com.umeng.common.Logger;

final class ReportMessageFallbackTask implements Runnable
{

    ReportMessageFallbackTask(ReportManager reportmanager, Context context)
    {
        manager = reportmanager;
        this.context = context.getApplicationContext();
    }

    @Override
    public void run()
    {
        try
        {
            synchronized(manager.lock)
            {
                manager.handleReport(context);
            }
        }
        catch(Exception exception)
        {
           Logger.error("MobclickAgent", "Exception occurred in ReportMessageHandler", exception);
        }
        catch(Error error)
        {
            Logger.error("MobclickAgent", "Error : " + error.getMessage());
            try
            {
                // After an Error, the stored preferences are cleared, and an Exception raised
                // while clearing is printed rather than thrown.
                PrefsHelper.clear(context);
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

        }
    }

    private Context context;
    final ReportManager manager;
}
