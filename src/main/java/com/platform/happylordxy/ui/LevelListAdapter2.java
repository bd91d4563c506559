package com.platform.happylordxy.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.platform.happylordxy.data.GameConfig;

import java.util.HashMap;
import java.util.Map;

public final class LevelListAdapter2 extends BaseAdapter {
    // Cache of created row views, keyed by position
    public Map itemViews;
    private Context context;

    public LevelListAdapter2(final Context context) {
        this.itemViews = new HashMap();
        this.context = null;
        this.context = context;
    }

    @Override
    public final int getCount() {
        return GameConfig.levelNames.length;
    }

    @Override
    public final Object getItem(final int n) {
        return n;
    }

    @Override
    public final long getItemId(final int n) {
        return n;
    }

    @Override
    public final View getView(final int n, View view, final ViewGroup viewGroup) {
        LevelItemView2 levelItemView2 = (LevelItemView2) this.itemViews.get(n);
        view = levelItemView2;
        if (levelItemView2 == null) {
            view = new LevelItemView2(this.context, n);
            view.setLayoutParams(new AbsListView.LayoutParams((int) (GameConfig.scaleX * 753.0f), (int) (GameConfig.scaleY * 48.0f)));
            this.itemViews.put(n, view);
        }
        return view;
    }
}
