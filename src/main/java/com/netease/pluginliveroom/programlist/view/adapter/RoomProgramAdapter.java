/*
 * Binds one row per room: the room name and, below it, either a nested list of that room's
 * forecast programs or an empty-state layout. For a room with forecasts, getView builds a fresh
 * ForecastProgramAdapter, disables the inner list and calls setListViewHeight. That call sizes the
 * inner list to show every row at once instead of scrolling inside the outer row.
 */
package com.netease.pluginliveroom.programlist.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.model.RoomCommonProgramVo;

import java.util.List;

public class RoomProgramAdapter extends BaseAdapter {
    
    private Context context;
    private List<RoomCommonProgramVo> roomPrograms;
    
    public RoomProgramAdapter(Context context, List<RoomCommonProgramVo> roomPrograms) {
        this.context = context;
        this.roomPrograms = roomPrograms;
    }
    
    /**
     * Sums the measured height of every adapter row plus one divider between each pair; e.g. three
     * 40px rows with a 1px divider give 120 + 1 * 2 = 122. measure(0, 0) passes UNSPECIFIED specs,
     * so each row reports its natural height. An adapter with no rows would give a negative
     * height, which getView avoids by calling this only for non-empty lists.
     */
    public void setListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter != null) {
            int totalHeight = 0;
            int size = listAdapter.getCount();
            for (int i = 0; i < size; i++) {
                // Passing null inflates a new row for each item just to measure it.
                View listItem = listAdapter.getView(i, null, listView);
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
            ViewGroup.LayoutParams params = listView.getLayoutParams();
            params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
            listView.setLayoutParams(params);
        }
    }
    
    static class RoomViewHolder {
        TextView roomNameText;
        LinearLayout emptyLayout;
        ListView forecastList;
    }
    
    @Override
    public int getCount() {
        return roomPrograms.size();
    }
    
    @Override
    public Object getItem(int position) {
        return roomPrograms.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RoomViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_program_list_parent, parent, false);
            holder = new RoomViewHolder();
            holder.roomNameText = (TextView) convertView.findViewById(R.id.tv_room_name);
            holder.emptyLayout = (LinearLayout) convertView.findViewById(R.id.layout_no_program);
            holder.forecastList = (ListView) convertView.findViewById(R.id.lv_child_listview);
            
            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }
    
        RoomCommonProgramVo mRoom = roomPrograms.get(position);
        holder.roomNameText.setText(mRoom.getRoomName());
        // A new child adapter is set on every bind, since a recycled row may still hold another
        // room's list.
        if (roomPrograms.get(position).getForecastList().size() > 0) {
            ForecastProgramAdapter forecastProgramAdapter =
                    new ForecastProgramAdapter(context, roomPrograms.get(position).getForecastList());
            holder.forecastList.setAdapter(forecastProgramAdapter);
            holder.forecastList.setEnabled(false);
            setListViewHeight(holder.forecastList);
            holder.forecastList.setVisibility(View.VISIBLE);
            holder.emptyLayout.setVisibility(View.GONE);
        } else {
            holder.emptyLayout.setVisibility(View.VISIBLE);
            holder.forecastList.setVisibility(View.GONE);
        }
        
        return convertView;
    }
}
