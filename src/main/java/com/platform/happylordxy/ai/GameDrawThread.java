/*
 * Render loop. Each pass locks the surface canvas, lets GameSurfaceView draw through a
 * CanvasDrawer while holding the holder's lock, and posts the canvas. It then waits out the rest
 * of a frame of about 33 ms, until running is cleared.
 */
package com.platform.happylordxy.ai;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import com.platform.happylordxy.asset.CanvasDrawer;

/**
 * 游戏绘图线程
 * @File: GameDrawThread.java 
 * @Package com.platform.happylordxy.ai
 *
 */
public final class GameDrawThread extends Thread {
	
	public boolean running = true;
	public SurfaceHolder holder;
	public GameSurfaceView gameView;

	public GameDrawThread(GameSurfaceView gameSurfaceView, SurfaceHolder holder) {
		super.setName("GameDrawThread");
		this.gameView = gameSurfaceView;
		this.holder = holder;
		this.running = true;
	}

	@Override
	public final void run() {
		Canvas canvas = null;
		CanvasDrawer canvasDrawer = new CanvasDrawer();
		while (running) {
			long l = System.currentTimeMillis();
			try {
				canvas = holder.lockCanvas(null);
				canvasDrawer.setCanvas(canvas);
				synchronized (holder) {
					gameView.draw(canvasDrawer);
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// lockCanvas can return null, and only a locked canvas may be posted.
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
			// 每帧至少约33毫秒
			int i = (int) (System.currentTimeMillis() - l);
			// Spins with yield instead of sleeping; for example, a 10 ms draw leaves about 24 ms
			// of yielding.
			while (i <= 33) {
				i = (int) (System.currentTimeMillis() - l);
				Thread.yield();
			}
		}
	}
}
