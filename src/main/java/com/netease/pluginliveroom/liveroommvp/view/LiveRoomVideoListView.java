/*
 * Shows a live room's program list in a RecyclerView inside a FrameLayout: entry 0 of programs is
 * a head row for the live stream, and every later entry is a replay program row. The adapter maps
 * positions to the two row types and binds text, colors and visibility from each entry's selected
 * flag, isLiving and showHeadTip. Clicks on either row type go through access$1400 to selectItem,
 * which tells the listener the entry's video URL and whether it is live, marks that entry as the
 * only selected one and rebinds all rows. Each method first checks the static
 * $ledeIncementalChange hook and, when that hook asks for dispatch, hands the call to
 * accessDispatch instead of running its own body.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.model.RoomReplayProgramVo;

import java.util.List;

public class LiveRoomVideoListView extends FrameLayout {
    /**
     * When this is non-null and isNeedPatch returns true for a method's integer id and arguments,
     * that method returns accessDispatch's result and skips its own body; each nested class holds
     * its own field of this kind.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Receives selections from selectItem; it may stay null, in which case selections still update
     * the list but no one is told.
     */
    private OnVideoSelectListener callback;
    /**
     * Adapter reading the programs list; view type 0 is the head and 1 is a program row.
     */
    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        static LedeIncementalChange $ledeIncementalChange;

        // Lets a patch call the superclass implementation of an overridden method
        public Object _access$super(Object target, int methodId, Object[] args) {
            // Only the getItemViewType id is handled: it returns the RecyclerView.Adapter default
            // type boxed as an Integer, and any other id yields null.
            return methodId == 1707705895 ? new Integer(super.getItemViewType(((Number) args[0]).intValue())) : null;
        }

        @Override
        public int getItemCount() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1760699264, new Object[0])) {
                return ((Number) $ledeIncementalChange.accessDispatch(this, -1760699264, new Object[0])).intValue();
            }
            // There is one row per entry, the head included, so an empty list shows nothing and a
            // list of one shows only the head.
            return programs.size();
        }

        @Override
        public int getItemViewType(int position) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1707705895, new Object[]{new Integer(position)})) {
                return ((Number) $ledeIncementalChange.accessDispatch(this, 1707705895, new Object[]{new Integer(position)})).intValue();
            }
            Log.d("LiveRoomVideoListView", "getItemViewType: " + position);
            // Position 0 is always head type 0 and every other position is type 1, matching the
            // two cases in onCreateViewHolder.
            return position == 0 ? 0 : 1;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 275888298, new Object[]{holder, new Integer(position)})) {
                $ledeIncementalChange.accessDispatch(this, 275888298, new Object[]{holder, new Integer(position)});
                return;
            }
            Log.d("LiveRoomVideoListView", "onBindViewHolder: " + position);
            // The entry is read before the holder type is checked, so position must lie within
            // programs for both row types.
            RoomReplayProgramVo vo = programs.get(position);
            if (holder instanceof HolderHead) {
                HolderHead holderHead = (HolderHead) holder;
                // A head holder bound anywhere but position 0 falls through to the error log and
                // is left as it was.
                if (position == 0) {
                    // A selected head always shows the live text in the selected color and hides
                    // the tip; when unselected, the text follows isLiving and the tip follows
                    // showHeadTip.
                    if (vo.isSelected()) {
                        holderHead.liveIcon.setImageResource(R.drawable.live_room_video_list_icon_live_highlight);
                        holderHead.statusText.setText("正在直播中");
                        holderHead.statusText.setTextColor(selectedColor);
                        holderHead.liveTag.setVisibility(View.VISIBLE);
                        holderHead.liveTip.setVisibility(View.GONE);
                    } else {
                        holderHead.liveIcon.setImageResource(R.drawable.live_room_video_list_icon_live_normal);
                        holderHead.statusText.setTextColor(normalColor);
                        holderHead.liveTag.setVisibility(View.GONE);
                        if (isLiving) {
                            holderHead.statusText.setText("正在直播中");
                        } else {
                            holderHead.statusText.setText("暂无直播");
                        }
                        if (showHeadTip) {
                            holderHead.liveTip.setVisibility(View.VISIBLE);
                        } else {
                            holderHead.liveTip.setVisibility(View.GONE);
                        }
                    }
                    // The head divider shows only when no program rows sit below it, as when
                    // programs has size 1; with any rows, the last row draws the divider instead.
                    if (programs.size() == 1) {
                        holderHead.divider.setVisibility(View.VISIBLE);
                        return;
                    }
                    holderHead.divider.setVisibility(View.GONE);
                    return;
                }
                Log.e("LiveRoomVideoListView", "onBindViewHolder fatal error 1");
            } else if (holder instanceof HolderItem) {
                HolderItem holderItem = (HolderItem) holder;
                if (position != 0) {
                    // Rows with an empty or null date hide the date view rather than leave a blank
                    // line.
                    if (TextUtils.isEmpty(vo.getDate())) {
                        holderItem.dateText.setVisibility(View.GONE);
                    } else {
                        holderItem.dateText.setVisibility(View.VISIBLE);
                        holderItem.dateText.setText(vo.getDate());
                    }
                    // Only the last row shows its divider: with 3 entries getItemCount() - 1 is 2,
                    // so row 2 shows it and row 1 hides it.
                    if (position == getItemCount() - 1) {
                        holderItem.divider.setVisibility(View.VISIBLE);
                    } else {
                        holderItem.divider.setVisibility(View.GONE);
                    }
                    // Every color and visibility is set in both branches because RecyclerView
                    // reuses holders, which would otherwise keep an earlier entry's state.
                    if (vo.isSelected()) {
                        holderItem.timeText.setTextColor(selectedColor);
                        holderItem.nameText.setTextColor(selectedColor);
                        holderItem.background.setBackgroundColor(selectedColor);
                        holderItem.statusText.setVisibility(View.VISIBLE);
                    } else {
                        holderItem.timeText.setTextColor(normalColor);
                        holderItem.nameText.setTextColor(normalColor);
                        holderItem.background.setBackgroundColor(normalColor);
                        holderItem.statusText.setVisibility(View.GONE);
                    }
                    holderItem.timeText.setText(vo.getTime());
                    holderItem.nameText.setText(vo.getProgramName());
                    return;
                }
                Log.e("LiveRoomVideoListView", "onBindViewHolder fatal error 2");
            } else {
                Log.e("LiveRoomVideoListView", "onBindViewHolder fatal error 3");
            }
        }

        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 305564974, new Object[]{parent, new Integer(viewType)})) {
                return (RecyclerView.ViewHolder) $ledeIncementalChange.accessDispatch(this, 305564974, new Object[]{parent, new Integer(viewType)});
            }
            RecyclerView.ViewHolder viewHolder;
            Log.d("LiveRoomVideoListView", "onCreateViewHolder: " + viewType);
            switch (viewType) {
                case 0:
                    viewHolder = new HolderHead(inflater.inflate(R.layout.layout_live_room_video_list_head, parent, false));
                    break;
                case 1:
                    viewHolder = new HolderItem(inflater.inflate(R.layout.layout_live_room_video_list_item, parent, false));
                    break;
                // A type other than 0 or 1 returns null; the unpatched getItemViewType never
                // produces one.
                default:
                    viewHolder = null;
                    break;
            }
            return viewHolder;
        }
    };
    /**
     * Text colors for unselected and selected rows; a program row's background view is also filled
     * with the matching color.
     */
    int normalColor;
    int selectedColor;

    /**
     * Backing data for the adapter: index 0 is the head entry, the rest are program rows, and each
     * entry's selected flag drives how its row is drawn.
     */
    List<RoomReplayProgramVo> programs;
    LayoutInflater inflater;

    /**
     * Decides whether the head shows its tip while unselected; selectItem clears it once the head
     * is chosen.
     */
    boolean showHeadTip;
    /**
     * Whether a live stream is running; it picks the unselected head's text and must be true for
     * the head to be selectable.
     */
    boolean isLiving;

    /**
     * Static accessors of this form return a field of the given view, or the dispatched value when
     * the hook asks for it; access$1400 runs selectItem the same way.
     */
    static LayoutInflater access$1000(LiveRoomVideoListView view) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 840251420, new Object[]{view})
                ? (LayoutInflater) $ledeIncementalChange.accessDispatch(null, 840251420, new Object[]{view}) : view.inflater;
    }

    private void selectItem(RecyclerView.ViewHolder holder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 826111257, new Object[]{holder})) {
            $ledeIncementalChange.accessDispatch(this, 826111257, new Object[]{holder});
            return;
        }
        // getAdapterPosition returns NO_POSITION while the holder has no settled position, such as
        // during a pending layout, so such clicks are dropped.
        int pos = holder.getAdapterPosition();
        if (pos == RecyclerView.NO_POSITION) {
            return;
        }
        RoomReplayProgramVo vo = programs.get(pos);
        // Tapping the entry that is already selected does nothing, so the listener is not told
        // twice about the same video.
        if (vo.isSelected()) {
            return;
        }
        // The head entry can only be picked while a live stream is running
        if (pos == 0 && !isLiving) {
            return;
        }
        // The listener is told before the flags change, and live is true only for the head entry.
        // For example, tapping row 2 calls onVideoSelected with entry 2's URL and false.
        if (callback != null) {
            callback.onVideoSelected(vo.getVideoUrl(), pos == 0);
        }
        // Every flag is cleared before the chosen one is set, so afterwards the clicked entry is
        // the only selected one, even if several were selected before.
        for (RoomReplayProgramVo program : programs) {
            program.setSelected(false);
        }
        if (pos == 0) {
            showHeadTip = false;
        }
        vo.setSelected(true);
        // All rows are rebound rather than just two, because the previously selected index is not
        // kept; with 4 entries this covers positions 0 to 3.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

    /**
     * Both holders' click listeners reach selectItem by this path.
     */
    static void access$1400(LiveRoomVideoListView view, RecyclerView.ViewHolder holder) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(null, 1542225401, new Object[]{view, holder})) {
            $ledeIncementalChange.accessDispatch(null, 1542225401, new Object[]{view, holder});
        } else {
            view.selectItem(holder);
        }
    }

    static List access$1500(LiveRoomVideoListView view) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1991570370, new Object[]{view})
                ? (List) $ledeIncementalChange.accessDispatch(null, -1991570370, new Object[]{view}) : view.programs;
    }

    static int access$2300(LiveRoomVideoListView view) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1656364487, new Object[]{view})
                ? ((Number) $ledeIncementalChange.accessDispatch(null, -1656364487, new Object[]{view})).intValue()
                : view.selectedColor;
    }

    static int access$2400(LiveRoomVideoListView view) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -325530218, new Object[]{view})
                ? ((Number) $ledeIncementalChange.accessDispatch(null, -325530218, new Object[]{view})).intValue()
                : view.normalColor;
    }

    static boolean access$2500(LiveRoomVideoListView view) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 118081222, new Object[]{view})
                ? ((Boolean) $ledeIncementalChange.accessDispatch(null, 118081222, new Object[]{view})).booleanValue()
                : view.isLiving;
    }

    static boolean access$2600(LiveRoomVideoListView view) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 844254496, new Object[]{view})
                ? ((Boolean) $ledeIncementalChange.accessDispatch(null, 844254496, new Object[]{view})).booleanValue()
                : view.showHeadTip;
    }

    /**
     * Only calls the superclass; inflater, programs and the colors are not set here.
     */
    protected LiveRoomVideoListView(Context context) {
        super(context);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setCallback(OnVideoSelectListener callback) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1942109188, new Object[]{callback})) {
            $ledeIncementalChange.accessDispatch(this, -1942109188, new Object[]{callback});
            return;
        }
        this.callback = callback;
    }

    /**
     * videoUrl comes from the chosen entry; live is true only when the head entry was chosen.
     */
    public interface OnVideoSelectListener {
        void onVideoSelected(String videoUrl, boolean live);
    }

    /**
     * Head row views; the click listener set in the constructor forwards this holder to
     * selectItem, which looks up its entry by adapter position.
     */
    class HolderHead extends RecyclerView.ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        TextView statusText;
        TextView liveTip;
        TextView liveTag;
        ImageView liveIcon;
        View divider;

        private View root;

        HolderHead(View itemView) {
            super(itemView);
            this.root = itemView;
            this.root.setOnClickListener(new OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    // When Monitor.onViewClick returns true the click goes no further; in every
                    // branch Monitor.onViewClickEnd(null) is called after handling.
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else if ($ledeIncementalChange != null
                            && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                        Monitor.onViewClickEnd(null);
                    } else {
                        LiveRoomVideoListView.access$1400(LiveRoomVideoListView.this, HolderHead.this);
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
        }
    }

    /**
     * Program row views; they use the same click path as the head, with selectItem deciding by
     * adapter position.
     */
    class HolderItem extends RecyclerView.ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        TextView dateText;
        TextView timeText;
        TextView nameText;
        TextView statusText;
        View background;
        View divider;

        private View root;

        HolderItem(View itemView) {
            super(itemView);
            this.root = itemView;
            this.root.setOnClickListener(new OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    // Same order as the head listener: Monitor may take the click, otherwise the
                    // hook or selectItem handles it, and onViewClickEnd follows in each case.
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                    } else if ($ledeIncementalChange != null
                            && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                        Monitor.onViewClickEnd(null);
                    } else {
                        LiveRoomVideoListView.access$1400(LiveRoomVideoListView.this, HolderItem.this);
                        Monitor.onViewClickEnd(null);
                    }
                }
            });
        }
    }
}
