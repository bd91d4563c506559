/*
 * Feeds the level list one row per entry of GameConfig.levelNames. Each row is built once as a
 * LevelItemView for its position, then reused from itemViews instead of recycling the view the
 * list passes in.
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

public final class LevelListAdapter extends BaseAdapter {
    // Cache of created row views, keyed by position
    public Map itemViews;
    private Context context;

    public LevelListAdapter(final Context context) {
        this.itemViews = new HashMap();
        this.context = context;
    }

    @Override
    public final int getCount() {
        return GameConfig.levelNames.length;
    }

    @Override
    public final Object getItem(final int position) {
        return position;
    }

    @Override
    public final long getItemId(final int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View view, final ViewGroup viewGroup) {
        // The convertView argument is ignored because each row's level is fixed at construction.
        LevelItemView itemView = (LevelItemView) this.itemViews.get(position);
        view = itemView;
        if (itemView == null) {
            view = new LevelItemView(this.context, position);
            // Row size is 753 by 48, scaled and truncated; with scaleX 1.5 the width becomes 1129
            // pixels.
            view.setLayoutParams(new AbsListView.LayoutParams((int) (GameConfig.scaleX * 753.0f), (int) (GameConfig.scaleY * 48.0f)));
            this.itemViews.put(position, view);
        }
        return view;
    }
}
