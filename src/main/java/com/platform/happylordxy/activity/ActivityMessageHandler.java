/*
 * Routes UI work posted as messages to whichever menu or game activity is registered under a fixed
 * key. One shared instance holds the key-to-activity map: activities call register and unregister,
 * and other code sends messages whose what field is one of the FUNC codes.
 */
package com.platform.happylordxy.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * Activity消息处理器
 * @File: ActivityMessageHandler.java 
 * @Package com.platform.happylordxy.activity
 *
 */
public final class ActivityMessageHandler extends Handler {

	public final static int FUNC_ENABLEBUTTON = 1001;
	public final static int FUNC_CONFIRMEXIT = 1002;
	public final static int FUNC_COININSUFFICIENT = 1003;
	public final static int FUNC_REFRESHUI = 1004;

	/**
	 * Created during class initialization, so the no-argument Handler constructor binds it to the
	 * looper of the thread that first loads this class.
	 */
	private static ActivityMessageHandler instance = new ActivityMessageHandler();
	private HashMap activityMap = new HashMap();

	private ActivityMessageHandler() {
	}

	public static ActivityMessageHandler getInstance() {
		return instance;
	}

	public final void register(Context activity, String activityKey) {
		this.activityMap.put(activityKey, activity);
	}

	public final void unregister(Context activity) {
		this.activityMap.values().remove(activity);
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			// Each case looks up an activity by its fixed key and casts it. A missing or mistyped
			// entry throws, and the exception is printed below; unknown codes do nothing.
			switch (msg.what)
			{
				case FUNC_ENABLEBUTTON:
					((MenuActivity)this.activityMap.get("MenuActivity")).resetFlags();
					break;
				case FUNC_CONFIRMEXIT:
					((GameActivity)this.activityMap.get("GameActivity")).confirmExit();
					break;
				case FUNC_COININSUFFICIENT:
					((GameActivity)this.activityMap.get("GameActivity")).showCoinInsufficient();
					break;
				case FUNC_REFRESHUI:
					((MenuActivity)this.activityMap.get("MenuActivity")).refreshMenu();
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.handleMessage(msg);
	}
}
