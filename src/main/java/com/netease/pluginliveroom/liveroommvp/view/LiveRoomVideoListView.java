package com.netease.pluginliveroom.liveroommvp.view;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginliveroom.model.RoomReplayProgramVo;

import java.util.List;

/**
 * A frame holding the replay list, where entry 0 of programs is the live head and every later
 * entry is a recorded program; at most one entry is marked selected at a time.
 */
public class LiveRoomVideoListView extends FrameLayout {
    /**
     * When a patch is installed, each guarded method hands its arguments to it and returns its
     * result instead of running the body below.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private OnVideoSelectListener callback;
    private RecyclerView.Adapter adapter;
    int normalColor;
    int selectedColor;

    List<RoomReplayProgramVo> programs;
    LayoutInflater inflater;

    boolean showHeadTip;
    boolean isLiving;

    /**
     * Static accessors let the adapter and holders read these fields and call selectItem through
     * the same patch check as every other method.
     */
    static LayoutInflater access$1000(LiveRoomVideoListView view) {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 840251420, new Object[]{view})
                ? (LayoutInflater) $ledeIncementalChange.accessDispatch(null, 840251420, new Object[]{view}) : view.inflater;
    }

    /**
     * Handles a tap on any row. The holder's adapter position indexes programs directly, so the
     * list must not change between binding and the tap.
     */
    private void selectItem(RecyclerView.ViewHolder holder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 826111257, new Object[]{holder})) {
            $ledeIncementalChange.accessDispatch(this, 826111257, new Object[]{holder});
            return;
        }
        int pos = holder.getAdapterPosition();
        RoomReplayProgramVo vo = programs.get(pos);
        // Tapping the entry that is already selected does nothing, so the callback never fires
        // twice for the same choice.
        if (vo.isSelected()) {
            return;
        }
        // The head entry can only be picked while a live stream is running
        if (pos == 0 && !isLiving) {
            return;
        }
        // The listener is told before the selection flags change; the second argument is true only
        // for the head entry.
        if (callback != null) {
            callback.onVideoSelected(vo.getVideoUrl(), pos == 0);
        }
        // Clearing every flag first keeps the single-selection rule even if more than one entry
        // was marked.
        for (RoomReplayProgramVo p : programs) {
            p.setSelected(false);
        }
        // Once the head has been picked, its tip stays hidden for later binds.
        if (pos == 0) {
            showHeadTip = false;
        }
        vo.setSelected(true);
        // Every row is rebound, because the old selection may be anywhere in the list; binding
        // reads only the flags set above.
        adapter.notifyItemRangeChanged(0, adapter.getItemCount());
    }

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
     * Passes a null context to the FrameLayout constructor.
     */
    protected LiveRoomVideoListView() {
        super(null);
    }

    public void setCallback(OnVideoSelectListener callback) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1942109188, new Object[]{callback})) {
            $ledeIncementalChange.accessDispatch(this, -1942109188, new Object[]{callback});
            return;
        }
        this.callback = callback;
    }

    /**
     * Receives the chosen entry's video URL and whether it is the live head.
     */
    public interface OnVideoSelectListener {
        void onVideoSelected(String videoUrl, boolean live);
    }

    /**
     * Holder for position 0. Its click routes through the outer view's selectItem.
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
            this.root.setOnClickListener(new OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    // When Monitor.onViewClick returns true the click is consumed and selection is
                    // skipped; every branch ends with onViewClickEnd so each start is paired with
                    // an end.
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
     * Holder for positions 1 and above, with the same click routing as the head holder.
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
            this.root.setOnClickListener(new OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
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
