/*
 * Supplies one list row per entry across both the player list and the ranking list. Each
 * position's row is built once, sized from a 753 by 48 base scaled by the screen factors, and kept
 * in itemViews. Later calls return that cached row and ignore the recycled view the list offers.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.platform.happylordxy.data.GameConfig;

import java.util.HashMap;
import java.util.Map;

public final class StandingListAdapter extends BaseAdapter {
	/**
	 * Rows are keyed by position, and this class only ever adds to the map. A row built earlier is
	 * therefore handed back unchanged even after the lists behind it change size or order.
	 */
	public Map itemViews = new HashMap();

	private Context context = null;
	private int mode = 0;

	/**
	 * 构造函数
	 */
	public StandingListAdapter(Context context, int mode) {
		this.context = context;
		this.mode = mode;
	}

	@Override
	public final int getCount() {
		return GameConfig.playerList.size() + GameConfig.rankingList.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// Keys are boxed Integers, so the lookup matches the key that put stored under the same
		// position.
		StandingItemView itemView = (StandingItemView) this.itemViews.get(position);
		if (itemView == null) {
			itemView = new StandingItemView(this.context, position, this.mode);
			itemView.setLayoutParams(new AbsListView.LayoutParams(
					(int) (753 * GameConfig.scaleX),
					(int) (48 * GameConfig.scaleY)));
			this.itemViews.put(position, itemView);
		}

		return itemView;
	}

}
