/*
 * Supplies the rows of a ten-row ranking list. Each position gets one RankItemView, built on first
 * request and kept in a map. The recycled view offered by the list widget is ignored, so a
 * position always gets back its own view.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.platform.happylordxy.data.GameConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 排行适配器 */
public final class RankListAdapter extends BaseAdapter
{
	/**
	 * Maps boxed positions to their views; public, so other code can clear or read it.
	 */
	public Map cache = new HashMap();
	private Context context = null;
	private List rankList = null;
	private int mode = 0;

	/** 构造函数 */
	public RankListAdapter(Context context, int mode, List rankList)
	{
		this.context = context;
		this.mode = mode;
		this.rankList = rankList;
	}

	public final int getCount()
	{
		// Fixed at ten whatever the list size, so rows ask for entries 0 to 9.
		return 10;
	}

	public final Object getItem(int index)
	{
		return index;
	}

	public final long getItemId(int id)
	{
		return id;
	}

	/** 获取视图 */
	public final View getView(int index, View view, ViewGroup parent)
	{
		// On a cache hit the stored view is returned unchanged, keeping the mode and list given at
		// construction.
		RankItemView itemView = (RankItemView)this.cache.get(index);
		
		if (itemView == null) // 如果缓存中没有
		{
			// Row size is 758 by 90 design units, scaled per axis. For example, a scaleX of 1.5
			// gives 1137 px.
			itemView = new RankItemView(this.context, index, this.mode, this.rankList);

			// 设置Item的布局参数(注意:这里要设置好Item的width和height)
			itemView.setLayoutParams(new AbsListView.LayoutParams(
					(int)(758 * GameConfig.scaleX), (int)(90 * GameConfig.scaleY)));
			this.cache.put(index, itemView);// 加入缓存对象
		}
		return itemView;
	}
}
