/*
 * Shows a list with one head entry for the live stream and further entries for replays, and
 * reports the chosen entry's video URL to a listener. The fragment builds its view once and gives
 * the presenter's list to an inline RecyclerView adapter. It switches among the loading, error and
 * list layouts as the presenter calls the view methods. Becoming visible reloads the list at once,
 * or, if the view does not exist yet, six seconds after the next onStart. Nearly every method
 * first asks the static $ledeIncementalChange whether a patch replaces it, and if so returns the
 * patch's result instead of running its own body.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseFragment;
import com.netease.pluginliveroom.framework.PluginHost;
import com.netease.pluginliveroom.liveroommvp.contract.ReplayContract;
import com.netease.pluginliveroom.liveroommvp.presenter.LiveRoomProgramListPresenter;
import com.netease.pluginliveroom.model.RoomReplayProgramVo;
import com.netease.pluginliveroom.util.ExtendIniReader;
import com.netease.pluginliveroom.video.manager.NPMVideoManagerImpl;

import java.util.List;

/**
 * Ties this fragment to LiveRoomProgramListPresenter, the type the base class is parameterized
 * with; loading the list, the selected URL, the room id and the live state all live there and are
 * reached through getPresenter().
 */
@RequiresPresenter(LiveRoomProgramListPresenter.class)
public class LiveRoomProgramListFragment extends EVVILIXBaseFragment<LiveRoomProgramListPresenter> implements ReplayContract.ReplayView {
    // Hot-patch hook: when a patch is installed, calls are redirected to it.
    static LedeIncementalChange $ledeIncementalChange;
    private RecyclerView recyclerView;
    /**
     * The adapter reads the fragment's data field directly, so data must be assigned by init()
     * before the list first lays out. Each entry's getType() picks its row, 0 for the head and 1
     * for the other rows.
     */
    private RecyclerView.Adapter adapter = new RecyclerView.Adapter() {
        static LedeIncementalChange $ledeIncementalChange;

        // Lets a patch reach the super implementation.
        public Object _access$super(Object target, int methodId, Object[] args) {
            return methodId == 1707705895 ? Integer.valueOf(super.getItemViewType(((Number) args[0]).intValue())) : null;
        }

        @Override
        public int getItemViewType(int position) {
            // When a patch is installed and claims id 1707705895 for this call, its boxed result
            // replaces the normal body; every method below repeats this guard with its own id.
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1707705895, new Object[]{Integer.valueOf(position)})) {
                return ((Number) $ledeIncementalChange.accessDispatch(this, 1707705895, new Object[]{Integer.valueOf(position)})).intValue();
            }
            // Type 0 selects the head layout and type 1 the item layout in onCreateViewHolder.
            return data.get(position).getType();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 305564974, new Object[]{parent, Integer.valueOf(viewType)})) {
                return (RecyclerView.ViewHolder) $ledeIncementalChange.accessDispatch(this, 305564974, new Object[]{parent, Integer.valueOf(viewType)});
            }
            switch (viewType) {
                case 0:
                    return new HolderHead(inflater.inflate(R.layout.layout_live_room_video_list_head, parent, false));
                case 1:
                    return new HolderItem(inflater.inflate(R.layout.layout_live_room_video_list_item, parent, false));
                default:
            }
            return null;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 275888298, new Object[]{holder, Integer.valueOf(position)})) {
                $ledeIncementalChange.accessDispatch(this, 275888298, new Object[]{holder, Integer.valueOf(position)});
                return;
            }
            // A head holder is filled only at position 0 and an item holder only away from
            // position 0; any other pairing leaves the holder showing what its layout or an
            // earlier binding left there.
            RoomReplayProgramVo vo = data.get(position);
            if (holder instanceof HolderHead) {
                HolderHead holderHead = (HolderHead) holder;
                if (0 == position) {
                    // With no video URL the head's click area is hidden, so the head cannot be
                    // selected through handleItemClick.
                    if (TextUtils.isEmpty(vo.getVideoUrl())) {
                        // Holder fields are read through the holder class's own patch hook: a
                        // patch that claims the field id supplies the view to use in place of the
                        // field. The same pattern wraps every holder field access below.
                        if (HolderHead.$ledeIncementalChange != null && HolderHead.$ledeIncementalChange.isNeedPatch(null, 1765303437, new Object[]{holderHead})) {
                            ((View) HolderHead.$ledeIncementalChange.accessDispatch(null, 1765303437, new Object[]{holderHead})).setVisibility(View.GONE);
                        } else {
                            holderHead.clickView.setVisibility(View.GONE);
                        }
                    } else {
                        if (HolderHead.$ledeIncementalChange != null && HolderHead.$ledeIncementalChange.isNeedPatch(null, 1765303437, new Object[]{holderHead})) {
                            ((View) HolderHead.$ledeIncementalChange.accessDispatch(null, 1765303437, new Object[]{holderHead})).setVisibility(View.VISIBLE);
                        } else {
                            holderHead.clickView.setVisibility(View.VISIBLE);
                        }
                        if (HolderHead.$ledeIncementalChange != null && HolderHead.$ledeIncementalChange.isNeedPatch(null, 2066310720, new Object[]{holderHead})) {
                            ((TextView) HolderHead.$ledeIncementalChange.accessDispatch(null, 2066310720, new Object[]{holderHead})).setVisibility(View.VISIBLE);
                        } else {
                            holderHead.tvLiving.setVisibility(View.VISIBLE);
                        }
                        // The live icon URL comes from the ini section LiveRoomLivePicture, key
                        // LivePicture. The bundled live drawable is the placeholder while it
                        // loads, and it is the image itself when the key is empty.
                        String liveImageUrl = ExtendIniReader.getIniValue("LiveRoomLivePicture", "LivePicture");
                        Drawable defaultDrawable = mContext.getResources().getDrawable(R.drawable.live_room_video_list_icon_live);
                        if (!TextUtils.isEmpty(liveImageUrl)) {
                            // Glide is bound to the application context, not the fragment, so the
                            // request follows the application's lifecycle; dontAnimate stops a
                            // fade-in when a recycled view is refilled.
                            Glide.with(PluginHost.getInstance().getAppContext().getApplicationContext())
                                    .load(liveImageUrl)
                                    .dontAnimate()
                                    .placeholder(defaultDrawable)
                                    .into(HolderHead.$ledeIncementalChange != null && HolderHead.$ledeIncementalChange.isNeedPatch(null, 214810626, new Object[]{holderHead}) ? (ImageView) HolderHead.$ledeIncementalChange.accessDispatch(null, 214810626, new Object[]{holderHead}) : holderHead.ivLive);
                        } else {
                            if (HolderHead.$ledeIncementalChange != null && HolderHead.$ledeIncementalChange.isNeedPatch(null, 214810626, new Object[]{holderHead})) {
                                ((ImageView) HolderHead.$ledeIncementalChange.accessDispatch(null, 214810626, new Object[]{holderHead})).setImageDrawable(defaultDrawable);
                            } else {
                                holderHead.ivLive.setImageDrawable(defaultDrawable);
                            }
                        }
                        // Visibility is set in both branches because a recycled holder keeps the
                        // previous row's state; handleItemClick leaves only the clicked entry
                        // selected.
                        if (vo.isSelected()) {
                            if (HolderHead.$ledeIncementalChange != null && HolderHead.$ledeIncementalChange.isNeedPatch(null, -1482741885, new Object[]{holderHead})) {
                                ((TextView) HolderHead.$ledeIncementalChange.accessDispatch(null, -1482741885, new Object[]{holderHead})).setVisibility(View.VISIBLE);
                            } else {
                                holderHead.tvNow.setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (HolderHead.$ledeIncementalChange != null && HolderHead.$ledeIncementalChange.isNeedPatch(null, -1482741885, new Object[]{holderHead})) {
                                ((TextView) HolderHead.$ledeIncementalChange.accessDispatch(null, -1482741885, new Object[]{holderHead})).setVisibility(View.GONE);
                            } else {
                                holderHead.tvNow.setVisibility(View.GONE);
                            }
                        }

                    }
                    // The head has its own "no more" footer, shown only when it is the sole entry;
                    // otherwise the last item row shows it. For example, with three entries the
                    // footer appears on the item at position 2 and stays hidden here.
                    if (data.size() == 1) {
                        if (HolderHead.$ledeIncementalChange != null && HolderHead.$ledeIncementalChange.isNeedPatch(null, -831157998, new Object[]{holderHead})) {
                            ((View) HolderHead.$ledeIncementalChange.accessDispatch(null, -831157998, new Object[]{holderHead})).setVisibility(View.VISIBLE);
                        } else {
                            holderHead.noMoreView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (HolderHead.$ledeIncementalChange != null && HolderHead.$ledeIncementalChange.isNeedPatch(null, -831157998, new Object[]{holderHead})) {
                            ((View) HolderHead.$ledeIncementalChange.accessDispatch(null, -831157998, new Object[]{holderHead})).setVisibility(View.GONE);
                        } else {
                            holderHead.noMoreView.setVisibility(View.GONE);
                        }
                    }
                }
            } else if (holder instanceof HolderItem) {
                HolderItem holderItem = (HolderItem) holder;
                if (position != 0) {
                    // Same pattern as the head: the bundled drawable is the placeholder during a
                    // load and the final image when the entry has no picture URL.
                    Drawable defaultDrawable = mContext.getResources().getDrawable(R.drawable.live_room_video_list_icon_live_normal);
                    if (!TextUtils.isEmpty(vo.getPicUrl())) {
                        Glide.with(PluginHost.getInstance().getAppContext().getApplicationContext())
                                .load(vo.getPicUrl())
                                .dontAnimate()
                                .placeholder(defaultDrawable)
                                .into(HolderItem.$ledeIncementalChange != null && HolderItem.$ledeIncementalChange.isNeedPatch(null, 494664753, new Object[]{holderItem}) ? (ImageView) HolderItem.$ledeIncementalChange.accessDispatch(null, 494664753, new Object[]{holderItem}) : holderItem.ivPic);
                    } else {
                        if (HolderItem.$ledeIncementalChange != null && HolderItem.$ledeIncementalChange.isNeedPatch(null, 494664753, new Object[]{holderItem})) {
                            ((ImageView) HolderItem.$ledeIncementalChange.accessDispatch(null, 494664753, new Object[]{holderItem})).setImageDrawable(defaultDrawable);
                        } else {
                            holderItem.ivPic.setImageDrawable(defaultDrawable);
                        }
                    }
                    // An empty date hides the whole date block rather than showing a blank label,
                    // so only entries with a date show a date header.
                    if (TextUtils.isEmpty(vo.getDate())) {
                        if (HolderItem.$ledeIncementalChange != null && HolderItem.$ledeIncementalChange.isNeedPatch(null, -2117916121, new Object[]{holderItem})) {
                            ((View) HolderItem.$ledeIncementalChange.accessDispatch(null, -2117916121, new Object[]{holderItem})).setVisibility(View.GONE);
                        } else {
                            holderItem.dateBlock.setVisibility(View.GONE);
                        }
                    } else {
                        if (HolderItem.$ledeIncementalChange != null && HolderItem.$ledeIncementalChange.isNeedPatch(null, -2117916121, new Object[]{holderItem})) {
                            ((View) HolderItem.$ledeIncementalChange.accessDispatch(null, -2117916121, new Object[]{holderItem})).setVisibility(View.VISIBLE);
                        } else {
                            holderItem.dateBlock.setVisibility(View.VISIBLE);
                        }
                        if (HolderItem.$ledeIncementalChange != null && HolderItem.$ledeIncementalChange.isNeedPatch(null, -2108944294, new Object[]{holderItem})) {
                            ((TextView) HolderItem.$ledeIncementalChange.accessDispatch(null, -2108944294, new Object[]{holderItem})).setText(vo.getDate());
                        } else {
                            holderItem.tvDate.setText(vo.getDate());
                        }
                    }
                    // getItemCount() - 1 is the last row; with 3 entries only position 2 shows the
                    // footer, and every other row hides it so a recycled holder does not keep it.
                    if (position == getItemCount() - 1) {
                        if (HolderItem.$ledeIncementalChange != null && HolderItem.$ledeIncementalChange.isNeedPatch(null, 1138466601, new Object[]{holderItem})) {
                            ((View) HolderItem.$ledeIncementalChange.accessDispatch(null, 1138466601, new Object[]{holderItem})).setVisibility(View.VISIBLE);
                        } else {
                            holderItem.noMoreView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (HolderItem.$ledeIncementalChange != null && HolderItem.$ledeIncementalChange.isNeedPatch(null, 1138466601, new Object[]{holderItem})) {
                            ((View) HolderItem.$ledeIncementalChange.accessDispatch(null, 1138466601, new Object[]{holderItem})).setVisibility(View.GONE);
                        } else {
                            holderItem.noMoreView.setVisibility(View.GONE);
                        }
                    }
                    // Marks the entry being watched; handleItemClick clears all flags before
                    // setting one, so a click leaves one marked row.
                    if (vo.isSelected()) {
                        if (HolderItem.$ledeIncementalChange != null && HolderItem.$ledeIncementalChange.isNeedPatch(null, -180012068, new Object[]{holderItem})) {
                            ((TextView) HolderItem.$ledeIncementalChange.accessDispatch(null, -180012068, new Object[]{holderItem})).setVisibility(View.VISIBLE);
                        } else {
                            holderItem.tvNow.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (HolderItem.$ledeIncementalChange != null && HolderItem.$ledeIncementalChange.isNeedPatch(null, -180012068, new Object[]{holderItem})) {
                            ((TextView) HolderItem.$ledeIncementalChange.accessDispatch(null, -180012068, new Object[]{holderItem})).setVisibility(View.GONE);
                        } else {
                            holderItem.tvNow.setVisibility(View.GONE);
                        }
                    }
                    if (HolderItem.$ledeIncementalChange != null && HolderItem.$ledeIncementalChange.isNeedPatch(null, -1363029603, new Object[]{holderItem})) {
                        ((TextView) HolderItem.$ledeIncementalChange.accessDispatch(null, -1363029603, new Object[]{holderItem})).setText(vo.getTime());
                    } else {
                        holderItem.tvTime.setText(vo.getTime());
                    }
                    if (HolderItem.$ledeIncementalChange != null && HolderItem.$ledeIncementalChange.isNeedPatch(null, 1748920158, new Object[]{holderItem})) {
                        ((TextView) HolderItem.$ledeIncementalChange.accessDispatch(null, 1748920158, new Object[]{holderItem})).setText(vo.getProgramName());
                    } else {
                        holderItem.tvName.setText(vo.getProgramName());
                    }
                }
            }
        }

        // The count includes the head entry, since the head is the first element of the same list.
        @Override
        public int getItemCount() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1760699264, new Object[0])) {
                return ((Number) $ledeIncementalChange.accessDispatch(this, -1760699264, new Object[0])).intValue();
            }
            return data.size();
        }
    };
    /**
     * Cached across onCreateView calls; null means the view has never been built, and
     * setUserVisibleHint uses that to decide whether to defer the load.
     */
    private View rootView;
    /**
     * Created in init from mContext; the adapter inflates every row with it, not with the inflater
     * passed to onCreateView.
     */
    private LayoutInflater inflater;
    private ViewGroup layoutNetworkError;
    private ViewGroup layoutLoading;
    /**
     * Assigned only in init from the presenter and never replaced here, so presenter updates reach
     * the adapter only when the presenter changes this same list and then calls notifyDataChange.
     */
    private List<RoomReplayProgramVo> data;

    /**
     * Uses the holder's adapter position at click time, so the entry still matches after rows
     * shift. Clicking an entry that is already selected does nothing. Otherwise the listener hears
     * first, with isLive true for a type-0 entry. Then the selection moves to the clicked entry,
     * all rows rebind to update their markers, and the presenter records the new URL.
     */
    private void handleItemClick(RecyclerView.ViewHolder holder) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 826111257, new Object[]{holder})) {
            $ledeIncementalChange.accessDispatch(this, 826111257, new Object[]{holder});
            return;
        }
        int position = holder.getAdapterPosition();
        RoomReplayProgramVo vo = data.get(position);
        if (!vo.isSelected()) {
            if (null != callback) {
                callback.onListClick(vo.getVideoUrl(), 0 == vo.getType());
            }
            for (RoomReplayProgramVo program : data) {
                program.setSelected(false);
            }
            vo.setSelected(true);
            // Every row is rebound, not only the old and new selection, because the previously
            // selected position is not kept anywhere.
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            setCurrentVideoUrl(vo.getVideoUrl());
        }
    }

    // Lets a patch reach the super implementations.
    public Object _access$super(Object target, int methodId, Object[] args) {
        // These ids match the ones used in onCreateView, onStart and setUserVisibleHint; an
        // unknown id returns null without calling anything.
        if (methodId == -1126882532) {
            return super.onCreateView((LayoutInflater) args[0], (ViewGroup) args[1], (Bundle) args[2]);
        }
        if (methodId == 2133689546) {
            super.onStart();
            return null;
        }
        if (methodId == -1010986463) {
            super.setUserVisibleHint((Boolean) args[0]);
            return null;
        }
        return null;
    }

    /**
     * Gives the list a vertical LinearLayoutManager and the inline adapter. The error and loading
     * layouts are found on rootView, not on the view argument; the two are the same object when
     * onCreateView calls this, because rootView is assigned first.
     */
    protected void bindViews(View view) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 102856090, new Object[]{view})) {
            $ledeIncementalChange.accessDispatch(this, 102856090, new Object[]{view});
            return;
        }
        recyclerView = (RecyclerView) view.findViewById(R.id.live_room_program_list_recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // With no item animator, the full-range notify in handleItemClick redraws rows without
        // change animations.
        recyclerView.setItemAnimator(null);
        layoutNetworkError = (ViewGroup) rootView.findViewById(R.id.layout_common_network_error);
        layoutLoading = (ViewGroup) rootView.findViewById(R.id.layout_common_loading);
    }

    /**
     * Must run after bindViews, because showLoading uses the views found there. The list stays
     * behind the loading layout until the presenter calls showLiveInfo or showNetworkError.
     */
    protected void init() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        inflater = LayoutInflater.from(mContext);
        data = getPresenter().getListData();
        showLoading();
    }

    /**
     * Lets the presenter show a short toast from a string resource through the base fragment's
     * helper; the overload below does the same for literal text.
     */
    @Override
    public void liveRoomShowShortToast(int resId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1696795405, new Object[]{Integer.valueOf(resId)})) {
            $ledeIncementalChange.accessDispatch(this, 1696795405, new Object[]{Integer.valueOf(resId)});
            return;
        }
        showShortToast(resId);
    }

    public void liveRoomShowShortToast(String text) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 299394816, new Object[]{text})) {
            $ledeIncementalChange.accessDispatch(this, 299394816, new Object[]{text});
            return;
        }
        showShortToast(text);
    }

    /**
     * The presenter calls this after it changes the list.
     */
    @Override
    public void notifyDataChange() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1919381290, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1919381290, new Object[0]);
            return;
        }
        // The presenter rebuilds the list, which may change its length.
        adapter.notifyDataSetChanged();
    }

    @Override
    @TransformedDCSDK
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1126882532, new Object[]{inflater, container, savedInstanceState})) {
            return Monitor.onFragmentViewCreated((View) $ledeIncementalChange.accessDispatch(this, -1126882532, new Object[]{inflater, container, savedInstanceState}), this,
                    "com.netease.pluginliveroom.liveroommvp.view.LiveRoomProgramListFragment", null, null, null);
        }
        // The base class's onCreateView runs for its side effects only; its returned view is not
        // used.
        super.onCreateView(inflater, container, savedInstanceState);
        // The view tree, the bindings, the listeners and the first loading state are set up only
        // once per fragment instance. Later calls reuse the cached rootView, so the list and its
        // scroll state survive.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_live_room_program_list, container, false);
            bindViews(rootView);
            setListener();
            init();
        }
        // A reused rootView can still be attached to an earlier container, and Android will not
        // add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (null != parent) {
            parent.removeView(rootView);
        }
        // The view returned is whatever Monitor.onFragmentViewCreated gives back for rootView, the
        // same as in the patched path above.
        return Monitor.onFragmentViewCreated(rootView, this,
                "com.netease.pluginliveroom.liveroommvp.view.LiveRoomProgramListFragment", null, null, null);
    }

    /**
     * Holds a load requested by setUserVisibleHint before the view existed; onStart uses it once.
     */
    private Runnable postLoad;

    @Override
    public void onStart() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2133689546, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 2133689546, new Object[0]);
            return;
        }
        super.onStart();
        // postLoad is cleared before posting, so a later onStart does not queue the load again.
        // The task runs 6000 ms later on the UI thread through rootView's handler.
        if (null != postLoad) {
            Runnable r = postLoad;
            postLoad = null;
            rootView.postDelayed(r, 6000);
        }
    }

    @Override
    public void recyclerViewScrollTo(int position) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -403024624, new Object[]{Integer.valueOf(position)})) {
            $ledeIncementalChange.accessDispatch(this, -403024624, new Object[]{Integer.valueOf(position)});
            return;
        }
        // Jumps straight to the position with no smooth scrolling.
        recyclerView.scrollToPosition(position);
    }

    public void refreshData() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1158251732, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1158251732, new Object[0]);
            return;
        }
        getPresenter().refreshData();
    }

    /**
     * May stay null; handleItemClick then still moves the selection and informs the presenter but
     * notifies no listener.
     */
    private ListClickListener callback;

    public void setCallback(ListClickListener callback) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1412787412, new Object[]{callback})) {
            $ledeIncementalChange.accessDispatch(this, 1412787412, new Object[]{callback});
            return;
        }
        this.callback = callback;
    }

    /**
     * Only records the URL in the presenter; it does not change the entries' selection flags or
     * redraw the list.
     */
    public void setCurrentVideoUrl(String currentVideoUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1614407452, new Object[]{currentVideoUrl})) {
            $ledeIncementalChange.accessDispatch(this, 1614407452, new Object[]{currentVideoUrl});
            return;
        }
        getPresenter().setCurrentSelectVideoUrl(currentVideoUrl);
    }

    /**
     * Must run after bindViews, because layoutNetworkError is found there. The retry control shows
     * the loading layout before it asks the presenter to reload.
     */
    protected void setListener() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1031036093, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1031036093, new Object[0]);
            return;
        }
        View clickToRefresh = layoutNetworkError.findViewById(R.id.click_to_refresh);
        clickToRefresh.setOnClickListener(new View.OnClickListener() {
            static LedeIncementalChange $ledeIncementalChange;

            @Override
            @TransformedDCSDK
            public void onClick(View v) {
                // A true result from Monitor.onViewClick swallows the click; each exit path, this
                // one and the patch path included, calls Monitor.onViewClickEnd once.
                if (Monitor.onViewClick(v)) {
                    Monitor.onViewClickEnd(null);
                    return;
                }
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                    $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                    Monitor.onViewClickEnd(null);
                    return;
                }
                showLoading();
                getPresenter().refreshData();
                Monitor.onViewClickEnd(null);
            }
        });
    }

    /**
     * Passes the live state and program name on to the presenter; this fragment does not redraw
     * here.
     */
    public void setLiveInfo(boolean isLiving, String programName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -395984389, new Object[]{Boolean.valueOf(isLiving), programName})) {
            $ledeIncementalChange.accessDispatch(this, -395984389, new Object[]{Boolean.valueOf(isLiving), programName});
            return;
        }
        getPresenter().setLive(isLiving, programName);
    }

    /**
     * Forwards the room id to the presenter; the list is not reloaded by this call.
     */
    public void setRoomId(int roomId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -245456892, new Object[]{Integer.valueOf(roomId)})) {
            $ledeIncementalChange.accessDispatch(this, -245456892, new Object[]{Integer.valueOf(roomId)});
            return;
        }
        getPresenter().setRoomId(roomId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1010986463, new Object[]{Boolean.valueOf(isVisibleToUser)})) {
            $ledeIncementalChange.accessDispatch(this, -1010986463, new Object[]{Boolean.valueOf(isVisibleToUser)});
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView, so the load is stored for onStart. A second
            // visible hint before the view exists replaces the stored task instead of adding a
            // second one.
            if (null == rootView) {
                // View not created yet: defer the load until onStart
                postLoad = new Runnable() {
                    static LedeIncementalChange $ledeIncementalChange;

                    @Override
                    public void run() {
                        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                            $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                            return;
                        }
                        // The URL is read when the task runs, not when it is created, so it
                        // reflects playback at the end of the six-second delay.
                        getPresenter().setCurrentSelectVideoUrl(NPMVideoManagerImpl.getInstance().getCurrentUrl());
                        getPresenter().refreshData();
                    }
                };
            } else {
                getPresenter().setCurrentSelectVideoUrl(NPMVideoManagerImpl.getInstance().getCurrentUrl());
                getPresenter().refreshData();
            }
        }
    }

    /**
     * Each of the three state methods leaves one of the list, error and loading layouts visible
     * and hides the other two.
     */
    @Override
    public void showLiveInfo() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 629401310, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 629401310, new Object[0]);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.GONE);
    }

    /**
     * Also called from init and from the retry control, so the loading layout covers the list
     * until the presenter reports a result.
     */
    public void showLoading() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1939039366, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1939039366, new Object[0]);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.GONE);
        layoutLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNetworkError() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 69267742, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 69267742, new Object[0]);
            return;
        }
        recyclerView.setVisibility(View.GONE);
        layoutNetworkError.setVisibility(View.VISIBLE);
        layoutLoading.setVisibility(View.GONE);
    }

    /**
     * Holds the views of the type-0 head row; only its click area reacts to taps, and it passes
     * this holder to handleItemClick.
     */
    private class HolderHead extends RecyclerView.ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        private TextView tvName;
        private ImageView ivLive;
        private TextView tvNow;
        private TextView tvLiving;
        private View noMoreView;
        private View clickView;

        HolderHead(View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvNow = (TextView) itemView.findViewById(R.id.iv_now);
            tvLiving = (TextView) itemView.findViewById(R.id.tv_liveing);
            ivLive = (ImageView) itemView.findViewById(R.id.iv_live);
            noMoreView = itemView.findViewById(R.id.tv_no_more);
            clickView = itemView.findViewById(R.id.click);
            clickView.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    // Passing the holder rather than a position lets handleItemClick read the
                    // adapter position at click time.
                    handleItemClick(HolderHead.this);
                    Monitor.onViewClickEnd(null);
                }
            });
        }

    }

    /**
     * Holds the views of type-1 rows: the date header, thumbnail, name, time, the "now" marker and
     * the footer; its click area forwards to handleItemClick like the head's.
     */
    private class HolderItem extends RecyclerView.ViewHolder {
        static LedeIncementalChange $ledeIncementalChange;
        private View dateBlock;
        private TextView tvDate;
        private ImageView ivPic;
        private TextView tvName;
        private TextView tvTime;
        private TextView tvNow;
        private View noMoreView;
        private View clickView;

        HolderItem(View itemView) {
            super(itemView);
            dateBlock = itemView.findViewById(R.id.tv_date_block);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
            ivPic = (ImageView) itemView.findViewById(R.id.iv_pic);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvNow = (TextView) itemView.findViewById(R.id.iv_now);
            noMoreView = itemView.findViewById(R.id.tv_no_more);
            clickView = itemView.findViewById(R.id.click);
            clickView.setOnClickListener(new View.OnClickListener() {
                static LedeIncementalChange $ledeIncementalChange;

                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    if (Monitor.onViewClick(v)) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
                        $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    handleItemClick(HolderItem.this);
                    Monitor.onViewClickEnd(null);
                }
            });
        }
    }

    /**
     * Receives the clicked entry's video URL and whether it is a type-0 entry; it is called only
     * when the clicked entry was not already selected.
     */
    public interface ListClickListener {
        void onListClick(String url, boolean isLive);
    }

}
