/*
 * Supplies three pages to the menu gallery. Each page is a new ContestMenuView for its position,
 * filling the parent's width and 336 units of height scaled by GameConfig.scaleY. convertView is
 * not reused.
 */
package com.platform.happylordxy.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.platform.happylordxy.data.GameConfig;

public final class MenuGalleryAdapter extends BaseAdapter {
	private Context context = null;
	public MenuGalleryAdapter(Context context) {
		this.context = context;
	}
	@Override
	public int getCount() {
		return 3;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}
	@Override
	public long getItemId(int position) {
		return  position;
	}
	@Override
	public View getView(final int _id, View convertView,
			ViewGroup parent) {
		ContestMenuView itemView = new ContestMenuView(context, _id);



		int w = ViewGroup.LayoutParams.MATCH_PARENT;
		// The design height is scaled to the screen. For example, a scaleY of 1.5 gives 504 px.
		int h = (int) (336 * GameConfig.scaleY);
        itemView.setLayoutParams(new Gallery.LayoutParams(w,h));
		return itemView;
	}

}
