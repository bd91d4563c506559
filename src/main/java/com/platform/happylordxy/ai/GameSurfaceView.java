/*
 * Game surface that ties the three threads together. The logic and auto-play threads start in the
 * constructor. The draw thread starts when the surface is created and is told to stop when it is
 * destroyed, and the logic thread's updating flag follows the same two events. After pause, draw
 * no longer paints the table.
 */
package com.platform.happylordxy.ai;

import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.platform.happylordxy.activity.GameActivity;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.data.GameConfig;

/**
 * 游戏面板
 * @File: GameSurfaceView.java 
 * @Package com.platform.happylordxy.ai
 *
 */
public final class GameSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	
	public GameDrawThread drawThread = null;
	public GameLogicThread logicThread = null;
	AutoPlayThread autoPlayThread = null;
	GameActivity activity;

	public GameSurfaceView(GameActivity gameActivity) {
		super(gameActivity);
		this.activity = gameActivity;
		this.getHolder().addCallback(this);
		this.logicThread = new GameLogicThread(this);
		this.logicThread.start();
		this.autoPlayThread = new AutoPlayThread(this);
		this.autoPlayThread.start();
	}

	public final void pause() {
		if (this.autoPlayThread != null) {
			this.autoPlayThread.stopRunning();
			this.autoPlayThread = null;
		}
		if (this.logicThread != null) {
			this.logicThread.release();
			this.logicThread = null;
		}
	}

	public final void draw(CanvasDrawer canvasDrawer) {
		if ((canvasDrawer != null) && (canvasDrawer.getCanvas() != null)) {
			// Drawing is clipped to the design-size area from GameConfig before the table draws.
			canvasDrawer.clipRect(GameConfig.designWidth, GameConfig.designHeight);
			if (this.logicThread != null) {
				this.logicThread.draw(canvasDrawer);
			}
		}
	}

	// surface状态被改变时被调用
	@Override
	public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public final void surfaceCreated(SurfaceHolder holder) {
		if (this.logicThread != null) {
			this.logicThread.updating = true;
		}
		// A draw thread is created only when none is held, so a repeated create does not start a
		// second one.
		if (this.drawThread == null) {
			this.drawThread = new GameDrawThread(this, this.getHolder());
			this.drawThread.start();
		}
	}

	// surface销毁时被调用
	@Override
	public final void surfaceDestroyed(SurfaceHolder holder) {
		if (this.logicThread != null) {
			this.logicThread.updating = false;
		}
		// The thread is not joined; it ends after finishing its current frame.
		if ((this.drawThread != null) && (this.drawThread.isAlive())) {
			this.drawThread.running = false;
			this.drawThread = null;
		}
	}
}
