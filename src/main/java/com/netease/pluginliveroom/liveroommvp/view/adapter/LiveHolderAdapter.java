/*
 * Feeds a list of LiveHolder items to a list widget, one strategy card per row. For each row,
 * StrategyHelper.inflateStrategyView supplies the view and may reuse the recycled convertView.
 * StrategyHelper.bindStrategyItem then fills that view with the holder at that position and the
 * shared click listener. The list is read on every getCount and getView call, so it has to match
 * what the widget was last told.
 */
package com.netease.pluginliveroom.liveroommvp.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.netease.pluginliveroom.model.LiveHolder;
import com.netease.pluginliveroom.util.StrategyHelper;
import com.netease.pluginliveroom.util.StrategyHelper.ItemViewTag;
import com.netease.pluginliveroom.util.StrategyHelper.StrategyClickListener;

import java.util.List;

/**
 * Adapter for the strategy tab: every row is a strategy card drawn by StrategyHelper, with its
 * ItemViewTag as the row's tag.
 */
public class LiveHolderAdapter extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private final StrategyClickListener clickListener;
    /**
     * Null until setLiveHolders is called; getCount reports that as an empty list.
     */
    private List<LiveHolder> holders;

    public LiveHolderAdapter(Context context, StrategyClickListener clickListener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
    }

    /**
     * The list is kept by reference; the caller calls notifyDataSetChanged after changing it.
     */
    public void setLiveHolders(List<LiveHolder> holders) {
        this.holders = holders;
    }

    @Override
    public int getCount() {
        return holders == null ? 0 : holders.size();
    }

    @Override
    public Object getItem(int position) {
        return holders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = StrategyHelper.inflateStrategyView(inflater, convertView, parent);
        // The cast depends on inflateStrategyView leaving an ItemViewTag as the view's tag; the
        // trailing false goes to bindStrategyItem as given.
        StrategyHelper.bindStrategyItem(context, (ItemViewTag) view.getTag(), holders.get(position), clickListener, false);
        return view;
    }
}
