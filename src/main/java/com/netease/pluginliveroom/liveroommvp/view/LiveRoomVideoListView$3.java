package com.netease.pluginliveroom.liveroommvp.view;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.model.RoomReplayProgramVo;

/**
 * Adapter reading the programs list of the outer view; view type 0 is the head and 1 is a program
 * row.
 */
public class LiveRoomVideoListView$3 extends RecyclerView.Adapter {
    static LedeIncementalChange $ledeIncementalChange;
    LiveRoomVideoListView listView;

    // Lets a patch call the superclass implementation of an overridden method
    public Object _access$super(Object target, int methodId, Object[] args) {
        return methodId == 1707705895 ? new Integer(super.getItemViewType(((Number) args[0]).intValue())) : null;
    }

    @Override
    public int getItemCount() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1760699264, new Object[0])) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, -1760699264, new Object[0])).intValue();
        }
        // The count follows the programs list, so an empty list shows no rows and the head is
        // never bound.
        return LiveRoomVideoListView.access$1500(this.listView).size();
    }

    @Override
    public int getItemViewType(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1707705895, new Object[]{new Integer(position)})) {
            return ((Number) $ledeIncementalChange.accessDispatch(this, 1707705895, new Object[]{new Integer(position)})).intValue();
        }
        Log.d("LiveRoomVideoListView", "getItemViewType: " + position);
        // Only position 0 gets the head type; onCreateViewHolder and onBindViewHolder both rely on
        // this split.
        return position == 0 ? 0 : 1;
    }

    /**
     * Binds one row. The value object is read before the holder type is checked, so position must
     * be within programs.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 275888298, new Object[]{holder, new Integer(position)})) {
            $ledeIncementalChange.accessDispatch(this, 275888298, new Object[]{holder, new Integer(position)});
            return;
        }
        Log.d("LiveRoomVideoListView", "onBindViewHolder: " + position);
        RoomReplayProgramVo vo = (RoomReplayProgramVo) LiveRoomVideoListView.access$1500(this.listView).get(position);
        // A head holder is bound only at position 0; at any other position nothing is bound and an
        // error is logged.
        if (holder instanceof LiveRoomVideoListView.HolderHead) {
            LiveRoomVideoListView.HolderHead holderHead = (LiveRoomVideoListView.HolderHead) holder;
            if (position == 0) {
                // A selected head always shows the live text, highlight icon and selected color
                // with the tag shown and the tip hidden, whatever isLiving says.
                if (vo.isSelected()) {
                    (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, -2004235272, new Object[]{holderHead})
                            ? (ImageView) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, -2004235272, new Object[]{holderHead})
                            : holderHead.liveIcon).setImageResource(R.drawable.live_room_video_list_icon_live_highlight);
                    (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, -1167693427, new Object[]{holderHead})
                            ? (TextView) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, -1167693427, new Object[]{holderHead})
                            : holderHead.statusText).setText("正在直播中");
                    (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, -1167693427, new Object[]{holderHead})
                            ? (TextView) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, -1167693427, new Object[]{holderHead})
                            : holderHead.statusText).setTextColor(LiveRoomVideoListView.access$2300(this.listView));
                    (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, 2088689295, new Object[]{holderHead})
                            ? (TextView) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, 2088689295, new Object[]{holderHead})
                            : holderHead.liveTag).setVisibility(View.VISIBLE);
                    (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, 1569397008, new Object[]{holderHead})
                            ? (TextView) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, 1569397008, new Object[]{holderHead})
                            : holderHead.liveTip).setVisibility(View.GONE);
                } else {
                    (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, -2004235272, new Object[]{holderHead})
                            ? (ImageView) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, -2004235272, new Object[]{holderHead})
                            : holderHead.liveIcon).setImageResource(R.drawable.live_room_video_list_icon_live_normal);
                    (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, -1167693427, new Object[]{holderHead})
                            ? (TextView) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, -1167693427, new Object[]{holderHead})
                            : holderHead.statusText).setTextColor(LiveRoomVideoListView.access$2400(this.listView));
                    (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, 2088689295, new Object[]{holderHead})
                            ? (TextView) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, 2088689295, new Object[]{holderHead})
                            : holderHead.liveTag).setVisibility(View.GONE);
                    // Unselected, the status text follows isLiving, while the color stays normal
                    // either way.
                    if (LiveRoomVideoListView.access$2500(this.listView)) {
                        (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                                && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, -1167693427, new Object[]{holderHead})
                                ? (TextView) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, -1167693427, new Object[]{holderHead})
                                : holderHead.statusText).setText("正在直播中");
                    } else {
                        (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                                && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, -1167693427, new Object[]{holderHead})
                                ? (TextView) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, -1167693427, new Object[]{holderHead})
                                : holderHead.statusText).setText("暂无直播");
                    }
                    // The tip shows only while showHeadTip holds, and selectItem clears it once
                    // the head is picked.
                    if (LiveRoomVideoListView.access$2600(this.listView)) {
                        (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                                && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, 1569397008, new Object[]{holderHead})
                                ? (TextView) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, 1569397008, new Object[]{holderHead})
                                : holderHead.liveTip).setVisibility(View.VISIBLE);
                    } else {
                        (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                                && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, 1569397008, new Object[]{holderHead})
                                ? (TextView) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, 1569397008, new Object[]{holderHead})
                                : holderHead.liveTip).setVisibility(View.GONE);
                    }
                }
                // With only the head in the list, the head is also the last row, so it shows the
                // divider that the last program row would otherwise show.
                if (LiveRoomVideoListView.access$1500(this.listView).size() == 1) {
                    (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, -1681028217, new Object[]{holderHead})
                            ? (View) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, -1681028217, new Object[]{holderHead})
                            : holderHead.divider).setVisibility(View.VISIBLE);
                    return;
                }
                (LiveRoomVideoListView.HolderHead.$ledeIncementalChange != null
                        && LiveRoomVideoListView.HolderHead.$ledeIncementalChange.isNeedPatch(null, -1681028217, new Object[]{holderHead})
                        ? (View) LiveRoomVideoListView.HolderHead.$ledeIncementalChange.accessDispatch(null, -1681028217, new Object[]{holderHead})
                        : holderHead.divider).setVisibility(View.GONE);
                return;
            }
            // Reached only when a head holder is bound at a non-zero position.
            Log.e("LiveRoomVideoListView", "onBindViewHolder fatal error 1");
        } else if (holder instanceof LiveRoomVideoListView.HolderItem) {
            LiveRoomVideoListView.HolderItem holderItem = (LiveRoomVideoListView.HolderItem) holder;
            // Program rows are expected only at positions 1 and above.
            if (position != 0) {
                // An empty or null date hides the date view rather than showing a blank line.
                if (TextUtils.isEmpty(vo.getDate())) {
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, -489735833, new Object[]{holderItem})
                            ? (TextView) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, -489735833, new Object[]{holderItem})
                            : holderItem.dateText).setVisibility(View.GONE);
                } else {
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, -489735833, new Object[]{holderItem})
                            ? (TextView) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, -489735833, new Object[]{holderItem})
                            : holderItem.dateText).setVisibility(View.VISIBLE);
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, -489735833, new Object[]{holderItem})
                            ? (TextView) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, -489735833, new Object[]{holderItem})
                            : holderItem.dateText).setText(vo.getDate());
                }
                // Only the last row shows its divider; for example, with 4 entries only position 3
                // does.
                if (position == getItemCount() - 1) {
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, 1314654902, new Object[]{holderItem})
                            ? (View) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, 1314654902, new Object[]{holderItem})
                            : holderItem.divider).setVisibility(View.VISIBLE);
                } else {
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, 1314654902, new Object[]{holderItem})
                            ? (View) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, 1314654902, new Object[]{holderItem})
                            : holderItem.divider).setVisibility(View.GONE);
                }
                // The selected color is used for the time and name text and also for the row
                // background, and the status text is shown only on the selected row.
                if (vo.isSelected()) {
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, -1528320407, new Object[]{holderItem})
                            ? (TextView) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, -1528320407, new Object[]{holderItem})
                            : holderItem.timeText).setTextColor(LiveRoomVideoListView.access$2300(this.listView));
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, -2047612694, new Object[]{holderItem})
                            ? (TextView) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, -2047612694, new Object[]{holderItem})
                            : holderItem.nameText).setTextColor(LiveRoomVideoListView.access$2300(this.listView));
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, 412047481, new Object[]{holderItem})
                            ? (View) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, 412047481, new Object[]{holderItem})
                            : holderItem.background).setBackgroundColor(LiveRoomVideoListView.access$2300(this.listView));
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, 1208770028, new Object[]{holderItem})
                            ? (TextView) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, 1208770028, new Object[]{holderItem})
                            : holderItem.statusText).setVisibility(View.VISIBLE);
                } else {
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, -1528320407, new Object[]{holderItem})
                            ? (TextView) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, -1528320407, new Object[]{holderItem})
                            : holderItem.timeText).setTextColor(LiveRoomVideoListView.access$2400(this.listView));
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, -2047612694, new Object[]{holderItem})
                            ? (TextView) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, -2047612694, new Object[]{holderItem})
                            : holderItem.nameText).setTextColor(LiveRoomVideoListView.access$2400(this.listView));
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, 412047481, new Object[]{holderItem})
                            ? (View) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, 412047481, new Object[]{holderItem})
                            : holderItem.background).setBackgroundColor(LiveRoomVideoListView.access$2400(this.listView));
                    (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                            && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, 1208770028, new Object[]{holderItem})
                            ? (TextView) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, 1208770028, new Object[]{holderItem})
                            : holderItem.statusText).setVisibility(View.GONE);
                }
                (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                        && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, -1528320407, new Object[]{holderItem})
                        ? (TextView) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, -1528320407, new Object[]{holderItem})
                        : holderItem.timeText).setText(vo.getTime());
                (LiveRoomVideoListView.HolderItem.$ledeIncementalChange != null
                        && LiveRoomVideoListView.HolderItem.$ledeIncementalChange.isNeedPatch(null, -2047612694, new Object[]{holderItem})
                        ? (TextView) LiveRoomVideoListView.HolderItem.$ledeIncementalChange.accessDispatch(null, -2047612694, new Object[]{holderItem})
                        : holderItem.nameText).setText(vo.getProgramName());
                return;
            }
            // Reached only when a program holder is bound at position 0.
            Log.e("LiveRoomVideoListView", "onBindViewHolder fatal error 2");
        } else {
            // Reached for any holder that is neither a head nor a program row.
            Log.e("LiveRoomVideoListView", "onBindViewHolder fatal error 3");
        }
    }

    /**
     * Inflates the head layout for type 0 and the item layout for type 1, without attaching to
     * parent, as RecyclerView requires.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 305564974, new Object[]{parent, new Integer(viewType)})) {
            return (RecyclerView.ViewHolder) $ledeIncementalChange.accessDispatch(this, 305564974, new Object[]{parent, new Integer(viewType)});
        }
        RecyclerView.ViewHolder viewHolder;
        Log.d("LiveRoomVideoListView", "onCreateViewHolder: " + viewType);
        switch (viewType) {
            case 0:
                viewHolder = this.listView.new HolderHead(LiveRoomVideoListView.access$1000(this.listView).inflate(R.layout.layout_live_room_video_list_head, parent, false));
                break;
            case 1:
                viewHolder = this.listView.new HolderItem(LiveRoomVideoListView.access$1000(this.listView).inflate(R.layout.layout_live_room_video_list_item, parent, false));
                break;
            // getItemViewType only yields 0 or 1, so this branch is not reached by it; a null
            // holder here would not be accepted by RecyclerView.
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }
}
