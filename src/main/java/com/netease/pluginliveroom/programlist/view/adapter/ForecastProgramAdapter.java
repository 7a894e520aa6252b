/*
 * Binds one forecast program per row of a list: the time range, the name in 《》 quotes and the
 * analysts. On each bind, getView reads the device clock as minutes since midnight and compares it
 * with the program's start and end, which timeToMinutes parses from "HH:MM" text. A row inside
 * that window gets the orange live style and a 13dp play icon; any other row gets the plain
 * colors, no icon and a 10dp slot. Inflated rows are recycled through a holder kept in the view's
 * tag.
 */
package com.netease.pluginliveroom.programlist.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.model.RoomForecastProgramVo;
import com.netease.pluginliveroom.util.LiveRoomUtils;

import java.util.Calendar;
import java.util.List;

public class ForecastProgramAdapter extends BaseAdapter {
    
    private Context context;
    /**
     * Stored as given, not copied; getCount, getItem and getView all index into this same list.
     */
    private List<RoomForecastProgramVo> forecastPrograms;
    
    public ForecastProgramAdapter(Context context, List<RoomForecastProgramVo> forecastPrograms) {
        this.context = context;
        this.forecastPrograms = forecastPrograms;
    }
    
    /**
     * Caches the four child views found once at inflation, so a recycled row skips findViewById.
     */
    static class ForecastViewHolder {
        TextView timeText;
        TextView nameText;
        TextView analystsText;
        ImageView playIcon;
    }
    
    @Override
    public int getCount() {
        return forecastPrograms.size();
    }
    
    @Override
    public Object getItem(int position) {
        return forecastPrograms.get(position);
    }
    
    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The clock is read on every bind, so a row's live style reflects the time it was last
        // drawn; for example 14:05 gives 14 * 60 + 5 = 845.
        final Calendar calendar = Calendar.getInstance();
        final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
        final int minute = calendar.get(Calendar.MINUTE);
        final int currentMinute = hourOfDay * 60 + minute;
        final int orangeColor = context.getResources().getColor(R.color.text_color_orange);
    
        ForecastViewHolder holder;
        // A null convertView means there is nothing to recycle, so a row is inflated without
        // attaching it to parent and its holder is stored in the tag; otherwise the holder stored
        // here earlier is read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_program_list_child, parent, false);
            
            holder = new ForecastViewHolder();
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_program_time);
            holder.nameText = (TextView) convertView.findViewById(R.id.tv_program_name);
            holder.analystsText = (TextView) convertView.findViewById(R.id.tv_analysts_name);
            holder.playIcon = (ImageView) convertView.findViewById(R.id.iv_play_icon);
            convertView.setTag(holder);
        } else {
            holder = (ForecastViewHolder) convertView.getTag();
        }
        
        if (forecastPrograms != null) {
            RoomForecastProgramVo programVo = forecastPrograms.get(position);
            holder.timeText.setText(programVo.getStartTime() + " - " + programVo.getEndTime());
            holder.nameText.setText("《" + programVo.getProgramName() + "》");
            holder.analystsText.setText(programVo.getAnalysts());
            // Both ends are inclusive: a program from 14:00 to 15:00 (840 to 900) counts as live
            // from 14:00 through 15:00 itself.
            if (currentMinute >= timeToMinutes(programVo.getStartTime())
                    && currentMinute <= timeToMinutes(programVo.getEndTime())) {
                // 显示直播
                holder.nameText.setTextColor(orangeColor);
                // Alpha is forced to 1 along with the color; a program that is not live gets the
                // layout's colors, no icon and its size back, so a recycled row loses the live style.
                holder.nameText.setAlpha(1);
                holder.timeText.setTextColor(orangeColor);
                holder.timeText.setAlpha(1);
                holder.analystsText.setTextColor(orangeColor);
                holder.analystsText.setAlpha(1);
                holder.playIcon.setImageResource(R.drawable.icon_video_play_small_new);
                // The cast requires the icon to sit in a RelativeLayout, and the new size only
                // applies after requestLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.playIcon.getLayoutParams();
                layoutParams.height = LiveRoomUtils.dpToPx(context, 13);
                layoutParams.width = LiveRoomUtils.dpToPx(context, 13);
                holder.playIcon.requestLayout();
            } else {
                holder.nameText.setTextColor(context.getResources().getColor(R.color.color_std_black));
                holder.timeText.setTextColor(context.getResources().getColor(R.color.text_color_gray6));
                holder.analystsText.setTextColor(context.getResources().getColor(R.color.text_color_gray6));
                holder.playIcon.setImageDrawable(null);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.playIcon.getLayoutParams();
                layoutParams.height = LiveRoomUtils.dpToPx(context, 10);
                layoutParams.width = LiveRoomUtils.dpToPx(context, 10);
                holder.playIcon.requestLayout();
            }
        }
        
        return convertView;
    }
    
    /**
     * Turns "HH:MM" text into minutes since midnight, e.g. "09:30" gives 9 * 60 + 30 = 570. Only
     * the first two colon-separated parts are read, text with no colon yields 0, and a part that
     * is not an integer makes parseInt throw NumberFormatException.
     */
    private int timeToMinutes(String timeStr) {
        final int hour, minute;
        if (timeStr.contains(":")) {
            String[] time = timeStr.split(":");
            hour = Integer.parseInt(time[0]);
            minute = Integer.parseInt(time[1]);
            return hour * 60 + minute;
        } else {
            return 0;
        }
    }
}
