package com.platform.happylordxy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.activity.MainActivity;
import com.platform.happylordxy.asset.CanvasDrawer;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: MainActivity at 800x480 landscape, the taps of -Dtaps="x,y;x,y;..." replayed on
 * the screen in front (a started activity comes to the front), then a PNG of that screen in -Dshot.
 * Run it with: mvn -B -q test -Dtest=Launch -Dtaps="..." (see README).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void run() throws Exception {
		Host.startMusicService();
		Activity front = Robolectric.buildActivity(MainActivity.class).setup().get();
		Thread.sleep(6500);	// splash
		String taps = System.getProperty("taps", "");
		// An empty property splits into one blank entry, which is skipped. Spaces around x and y
		// are trimmed, and an entry without a comma throws.
		for (String tap : taps.split(";")) {
			if (tap.trim().isEmpty()) {
				continue;
			}
			String[] xy = tap.split(",");
			Host.tap(front.getWindow().getDecorView(), Integer.parseInt(xy[0].trim()), Integer.parseInt(xy[1].trim()));
			Thread.sleep(1500);	// the game's starters wait a second before they open the next screen
			shadowOf(Looper.getMainLooper()).idle();
			// This takes the intent away from the shadow. Robolectric does not open the activity
			// on its own, so it is built here and becomes the screen in front.
			Intent next = shadowOf(front).getNextStartedActivity();
			if (next != null) {
				Class<? extends Activity> kind = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
				front = Robolectric.buildActivity(kind, next).setup().get();
				Thread.sleep(1000);
			}
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("tap " + tap + " -> " + front.getClass().getSimpleName());
		}
		View screen = front.getWindow().getDecorView();
		// At mdpi one dp is one pixel, so this bitmap matches the configured 800x480 screen.
		Bitmap bitmap = Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		screen.draw(canvas);
		if (front instanceof GameActivity && ((GameActivity) front).gameView.isShown()) {
			((GameActivity) front).gameView.draw(new CanvasDrawer(canvas));	// a SurfaceView draws nothing here
		}
		// With no -Dshot the image goes to target/screen.png.
		try (FileOutputStream out = new FileOutputStream(System.getProperty("shot", "target/screen.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen in front: " + front.getClass().getSimpleName());
	}
}
