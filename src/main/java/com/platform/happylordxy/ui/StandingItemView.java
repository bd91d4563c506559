/*
 * Draws one row of the league standings: rank, nickname, score, a status word in league mode, and
 * table and place. Rows below GameConfig.playerList.size() read the players still in the match.
 * Later rows read GameConfig.rankingList at index minus that size. rankType picks which status
 * words appear.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.data.GameConfig;
import com.platform.happylordxy.data.PlayerEntry;

public final class StandingItemView extends View {

	private int index = 0;
	private int rankType = 0;
	private BitmapRef background = null;

	/**
	 * 构造函数
	 */
	public StandingItemView(Context context, int index, int rankType) {
		super(context);

		this.index = index;
		this.rankType = rankType;

		background = ImageLoader.loadRef("level_bar.png", 3);
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		CanvasDrawer canvasDrawer = new CanvasDrawer(canvas);

		Paint pt = new Paint();
		pt.setAntiAlias(true);
		pt.setColor(0xFFFFFFFF);

		// Odd rows get the bar image, giving alternating stripes.
		switch (this.index % 2) {
		case 1:
			canvasDrawer.drawRef(this.background, 2, 0, null);
			break;
		}

		// 我的排名
		int tmp = GameConfig.playerList.size();
		pt.setTextSize((float) (23));
		pt.setAlpha(200);
		// index is zero-based, so row 0 shows as first.
		canvasDrawer.drawText("第" + (this.index + 1) + "名", 10, 32, pt);

		// 昵称
		pt.setTextSize((float) (23));
		pt.setAlpha(200);
		// For example, with 6 players left, row 7 reads rankingList entry 1.
		if (this.index >= tmp) {
			canvasDrawer.drawText(
					((PlayerEntry) GameConfig.rankingList
							.get(this.index - tmp)).nickname, 115, 32, pt);
		} else {
			canvasDrawer.drawText(
					((PlayerEntry) GameConfig.playerList.get(this.index)).nickname, 115,
					32, pt);
		}

		// 得分
		pt.setTextSize((float) (23));
		pt.setAlpha(200);
		if (this.index >= tmp) {
			canvasDrawer.drawText(((PlayerEntry) GameConfig.rankingList
					.get(this.index - tmp)).score + "积分", 280, 32, pt);
		} else {
			canvasDrawer.drawText(((PlayerEntry) GameConfig.playerList
					.get(this.index)).score + "积分", 280, 32, pt);
		}

		// 晋级
		if (GameConfig.selectedMode == 1) {
			pt.setTextSize(23);
			pt.setAlpha(200);
			// Type 0 marks listed players as still playing. Type 1 splits them so the top half
			// advances: with 6 players rows 0 to 2 advance, and ranking rows show a dash.
			if (this.rankType == 0)
			{
				if (this.index >= tmp) {
					canvasDrawer.drawText("淘汰", 430, 32, pt);
				} else {
					canvasDrawer.drawText("比赛中", 430, 32, pt);
				}
			} else if (this.rankType == 1)
			{
				if (this.index >= tmp) {
					canvasDrawer.drawText(" — ", 430, 32, pt);
				} else if (this.index >= tmp / 2) {
					canvasDrawer.drawText("淘汰", 430, 32, pt);
				} else {
					canvasDrawer.drawText("晋级", 430, 32, pt);
				}
			} else if (this.rankType == 2)
			{
				// Type 2 marks listed players as finished.
				if (this.index >= tmp) {
					canvasDrawer.drawText("淘汰", 430, 32, pt);
				} else {
					canvasDrawer.drawText("完赛", 430, 32, pt);
				}
			} else if (this.rankType == 3)
			{
				// Type 3 applies the half split to every row, ranking rows included. With 5
				// players tmp/2 is 2, so only rows 0 and 1 advance.
				if (this.index >= tmp / 2) {
					canvasDrawer.drawText("淘汰", 430, 32, pt);
				} else {
					canvasDrawer.drawText("晋级", 430, 32, pt);
				}
			}
		}

		// 桌号
		pt.setTextSize((float) (23));
		pt.setAlpha(200);
		// Ranking rows have no table, so a placeholder is drawn.
		if (this.index >= tmp) {
			canvasDrawer.drawText(" -桌-名", 530, 32, pt);
		} else {
			canvasDrawer.drawText(((PlayerEntry) GameConfig.playerList
					.get(this.index)).table
					+ "桌"
					+ ((PlayerEntry) GameConfig.playerList.get(this.index)).place
					+ "名", 530, 32, pt);
		}

		super.onDraw(canvas);
	}
}
