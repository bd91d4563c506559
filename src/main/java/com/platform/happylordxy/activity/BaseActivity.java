/*
 * Base activity for the game screens: onCreate sets up a fullscreen window that keeps the screen
 * on, prepares a dim wake lock, then runs the subclass hooks in order. Pause and resume release
 * and reacquire that lock around the pauseGame and resumeGame hooks. Destroy unregisters the
 * activity from the message handler and runs the cleanup hooks.
 */
package com.platform.happylordxy.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.Window;
import android.view.WindowManager;

import com.umeng.analytics.AnalyticsFacade;

/*
 * BaseActivity包含通用的初始化过程。
 */
public class BaseActivity extends Activity {
	
	private PowerManager.WakeLock wakeLock = null;
	 
	/**
	 * Empty hooks that subclasses override; onCreate calls the first three and then startGame, in
	 * that order.
	 */
	public void initData() {}
	public void initViews() {}
	public void initListeners() {}
	public void releaseResources() {}
	public void stopServices() {}
	public void startGame() {}
	public void pauseGame() {}
	public void resumeGame() {}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		AnalyticsFacade.setup();

        // No title bar, please. No frame, please
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The window is configured here, before initViews can add content, because a title feature
        // request must come before any content is set.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setBackgroundDrawable(null);
        
        // If the power service or lock creation throws, wakeLock stays null and only the
        // keep-screen-on flag holds the display.
        try {
        	PowerManager pm = (PowerManager)getSystemService(Context.POWER_SERVICE);
        	wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, getClass().getCanonicalName());
        } catch (Exception e) {}

        // My initialization
        initData();
        initViews();
        initListeners();
        startGame();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ActivityMessageHandler.getInstance().unregister(this);
		releaseResources();
		stopServices();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsFacade.onPause(this);
		if (wakeLock != null) wakeLock.release();
		pauseGame();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsFacade.onResume(this);
		// Acquire failures, including a lock that was never created, are ignored so resume still
		// reaches resumeGame.
		try {
			wakeLock.acquire();
		} catch(Exception e) {}
		resumeGame();
	}
	
}
