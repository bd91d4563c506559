package com.platform.happylordxy;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;


import com.platform.happylordxy.data.MusicService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/** What the Android system does for the app under Robolectric: the music service is bound for real, and media plays. */
public final class Host {
	public static void startMusicService() {
		// Every data source gets empty media info, so any sound can be prepared and played under
		// Robolectric.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		MusicService service = Robolectric.setupService(MusicService.class);
		android.app.Application app = RuntimeEnvironment.getApplication();
		// Binding to MusicService now hands out this running service's binder.
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, MusicService.class),
				service.onBind(new Intent(app, MusicService.class)));
	}

	public static MotionEvent touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// The down time and event time are the same, and the meta state is 0.
		return MotionEvent.obtain(now, now, action, x, y, 0);
	}

	/** A finger put down and lifted at x,y; what it posts is run. */
	public static void tap(View view, int x, int y) {
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
		view.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, x, y));
		// Idling the main looper runs whatever the touch handlers posted.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
