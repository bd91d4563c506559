/*
 * Renders one row of a ranking list, either coins (mode 0) or champion points (mode 1). The first
 * three places get a medal image and other places a "第N名" label. If the local player's place from
 * GameUtils equals this row, the row shows "我" with the player's own value; otherwise it shows the
 * name and value of the list entry at this index. A separator image closes the row.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.platform.happylordxy.asset.BitmapRef;
import com.platform.happylordxy.asset.CanvasDrawer;
import com.platform.happylordxy.asset.GameUtils;
import com.platform.happylordxy.asset.ImageLoader;
import com.platform.happylordxy.asset.LordStore;
import com.platform.happylordxy.data.RankEntry;

import java.util.List;

/** 排行项目视图 */
public final class RankItemView extends View {
	/**
	 * Bottom separator drawn at design y 88 whatever the mode.
	 */
	private BitmapRef lineImage = null;
	private BitmapRef firstPlaceImage = null;
	private BitmapRef secondPlaceImage = null;
	private BitmapRef thirdPlaceImage = null;

	/**
	 * Zero-based row index; it both selects the medal and indexes players.
	 */
	private int rank = 0;
	/**
	 * Raw list cast to RankEntry on read; when the row shows another player, it must hold at least
	 * rank + 1 entries or get throws.
	 */
	private List players = null;
	/**
	 * 0 selects coins and 1 champion points; any other value draws only the separator.
	 */
	private int mode = 0;

	// 构造函数
	public RankItemView(Context context, int rank, int mode, List players) {
		super(context);

		this.rank = rank;
		this.mode = mode;
		this.players = players;

		// 设置图片
		this.firstPlaceImage = ImageLoader.loadRef(
				"paihang_guanjun.png", 1);
		this.secondPlaceImage = ImageLoader.loadRef(
				"paihang_yajun.png", 1);
		this.thirdPlaceImage = ImageLoader.loadRef(
				"paihang_jijun.png", 1);
		this.lineImage = ImageLoader.loadRef(
				"paihang_line.png", 1);
	}

	/**
	 * A new drawer and paint on each draw, so alpha and size changes below do not leak between
	 * frames.
	 */
	protected final void onDraw(Canvas canvas) {
		int i = 0;
		CanvasDrawer gc = new CanvasDrawer(canvas);

		// 设置画笔
		Paint paint = new Paint();
		paint.setAntiAlias(true); // 消除锯齿
		paint.setColor(Color.WHITE); // 白色

		if (this.mode == 0) // 游戏币
		{
			// The local player's place is compared with rank + 1 because rank is zero-based. For
			// example, a result of 3 matches the row with rank 2.
			i = GameUtils.calcCoinReward(
					LordStore.getInstance().getGold(0));

			if (this.rank == 0) // 冠军
			{
				gc.drawRef(this.firstPlaceImage, 130, 17, null);
			} else if (this.rank == 1) // 亚军
			{
				gc.drawRef(this.secondPlaceImage, 130, 17, null);
			} else if (this.rank == 2) // 季军
			{
				gc.drawRef(this.thirdPlaceImage, 130, 17, null);
			} else // 其他名次
			{
				paint.setTextSize(28);
				paint.setAlpha(200);
				// Rank 3 prints "第4名", since labels count from one.
				gc.drawText("第" + (this.rank + 1) + "名", 113, 52, paint);
			}

			if (i == this.rank + 1) // 如果等于当前用户
			{
				paint.setTextSize(23);
				paint.setAlpha(200);
				gc.drawText("我", 278, 32, paint);

				paint.setTextSize(23);
				paint.setAlpha(200);
				gc.drawText(
						"游戏币：" + LordStore.getInstance().getGold(0), 278, 72, paint);
			} else // 如果不是当前用户
			{
				paint.setTextSize(23);
				paint.setAlpha(200);
				// Coin mode reads the name and count fields of the entry.
				gc.drawText(
						"昵称："
								+ ((RankEntry) this.players.get(this.rank)).name,
						278, 32, paint);

				paint.setTextSize(23);
				paint.setAlpha(200);
				gc.drawText(
						"游戏币："
								+ ((RankEntry) this.players.get(this.rank)).count,
						278, 72, paint);
			}
		} else if (this.mode == 1) // 冠军分
		{
			// Same matching as coin mode, using the champion-point value.
			i = GameUtils.calcPointReward(LordStore.getInstance()
					.getGuanjunfen());

			if (this.rank == 0) // 冠军
			{
				gc.drawRef(this.firstPlaceImage, 130, 17, null);
			} else if (this.rank == 1) // 亚军
			{
				gc.drawRef(this.secondPlaceImage, 130, 17, null);
			} else if (this.rank == 2) // 季军
			{
				gc.drawRef(this.thirdPlaceImage, 130, 17, null);
			} else // 其他名次
			{
				paint.setTextSize(28);
				paint.setAlpha(200);
				gc.drawText("第" + (this.rank + 1) + "名", 113, 52, paint);
			}

			if (i == this.rank + 1) // 如果等于当前用户
			{
				paint.setTextSize(23);
				paint.setAlpha(200);
				gc.drawText("我", 278, 32, paint);

				paint.setTextSize(23);
				paint.setAlpha(200);
				gc.drawText("冠军分："
						+ LordStore.getInstance().getGuanjunfen(), 278,
						72, paint);
			} else // 如果不是当前用户
			{
				paint.setTextSize(23);
				paint.setAlpha(200);
				// Points mode reads fortuneName and fortune rather than name and count.
				gc.drawText("昵称："
						+ ((RankEntry) this.players.get(this.rank)).fortuneName, 278, 32, paint);

				paint.setTextSize(23);
				paint.setAlpha(200);
				gc.drawText("冠军分："
						+ ((RankEntry) this.players.get(this.rank)).fortune, 278, 72, paint);
			}
		}

		// 分隔线
		gc.drawRef(this.lineImage, 0, 88, paint);

		super.onDraw(canvas);// 调用父类方法
	}
}
