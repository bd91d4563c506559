/*
 * Gallery with switchable paging. When scrollEnabled is false, every touch goes straight to the
 * selected ContestMenuView and the gallery does not move. When it is true, a release counts as a
 * tap and is forwarded only if the previous event stayed within 10 px of the press. onFling never
 * calls super, so flings do not scroll the gallery.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.Gallery;

public class MenuGallery extends Gallery {
	private MotionEvent downEvent;
	private int gestureState;
	public boolean scrollEnabled = true;

	public MenuGallery(Context context) {
		super(context);
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		if (scrollEnabled) {
			return true;

		}
		return scrollEnabled;

	}

	public boolean onTouchEvent(MotionEvent event) {
		if (!scrollEnabled) {
			((ContestMenuView) getSelectedView()).handleTouch(event);
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The DOWN event is copied because it is the reference point for every later event in
			// the gesture.
			downEvent = MotionEvent.obtain(event);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			// gestureState still holds the result from the previous event. For example, pressing
			// at (100,50) and moving to (115,52) gives deltaX 15 > 10, so the later ACTION_UP is
			// not forwarded.
			if (gestureState < 2) {
				((ContestMenuView) getSelectedView()).handleTouch(event);

			}

		}
		float deltaX = Math.abs(event.getX() - downEvent.getX());
		float deltaY = Math.abs(event.getY() - downEvent.getY());
		if (deltaX > 10 || deltaY > 10) {
			gestureState = 2;
		} else {
			gestureState = -1;
		}
		return super.onTouchEvent(event);
	}
}
