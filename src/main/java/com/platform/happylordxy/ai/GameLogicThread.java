/*
 * Owns the GameTable and advances it. While updating is set, table.update runs about every 20 ms;
 * otherwise the thread checks the flag every 100 ms. startGame begins a new game and sets
 * updating, the surface callbacks toggle it, and release frees the table and ends the loop.
 */
package com.platform.happylordxy.ai;

import android.view.MotionEvent;

import com.platform.happylordxy.asset.CanvasDrawer;

/**
 * 游戏逻辑线程
 * @File: GameLogicThread.java 
 * @Package com.platform.happylordxy.ai
 *
 */
public final class GameLogicThread extends Thread {
	
	boolean running;
	int frameDelay = 20;
	GameSurfaceView gameView;
	boolean updating;
	public GameTable table;

	public GameLogicThread(GameSurfaceView gameSurfaceView) {
		super.setName("GameDataThread");
		this.gameView = gameSurfaceView;
		this.table = new GameTable(gameSurfaceView.activity);
		this.running = true;
		this.updating = false;
	}

	public final void startGame() {
		this.table.startNewGame();
		this.updating = true;
	}

	public final void onTouch(MotionEvent event) {
		this.table.onTouch(event);
	}

	public final void draw(CanvasDrawer canvasDrawer) {
		this.table.draw(canvasDrawer);
	}

	public final void release() {
		this.table.releaseResources();
		// Clearing both flags lets the inner and outer loops exit within one sleep.
		this.running = false;
		this.updating = false;
	}

	@Override
	public final void run() {
		while (running) {
			while (updating) {
				table.update();
				try {
					Thread.sleep(frameDelay);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
