/*
 * Builds the replay list for a live room and keeps the view's selection in step with the playing
 * video. refreshData asks the model for the room's programs. onGetVideoList then rebuilds data as
 * a live entry of type 0 followed by the programs as type 1, adds date and time labels, and marks
 * and scrolls to the item whose URL equals currentUrl. setLive keeps the live entry's URL in line
 * with the live state, and the view reads the same list through getListData.
 */
package com.netease.pluginliveroom.liveroommvp.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.netease.evvilix.liveroom.R;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginliveroom.http.response.QueryReplayProgramResponse;
import com.netease.pluginliveroom.liveroommvp.contract.ReplayContract;
import com.netease.pluginliveroom.liveroommvp.model.LiveRoomProgramListModel;
import com.netease.pluginliveroom.model.RoomReplayProgramVo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LiveRoomProgramListPresenter extends Presenter<ReplayContract.ReplayView> implements
        ReplayContract.ReplayModel.ReplayCallback {

    private LiveRoomProgramListModel model;
    private List<RoomReplayProgramVo> data = new ArrayList<>();

    private int roomId;
    private String liveUrl;
    private String currentUrl;
    private boolean hasLive;
    /**
     * Serialized form of the last successful response, used to skip rebuilding the list when the
     * same response arrives again.
     */
    private String lastResponse;


    public LiveRoomProgramListPresenter() {
        model = new LiveRoomProgramListModel();
        model.addCallBack(this);
    }

    public void refreshData() {
        model.getVideoList(roomId);
    }

    /**
     * A repeated identical response skips the rebuild but still shows live info and redoes the
     * selection. On failure, an empty list gets the network-error page, while a filled list only
     * gets a toast and keeps its old items on screen.
     */
    @Override
    public void onGetVideoList(QueryReplayProgramResponse response) {
        if (getView() == null) {
            Log.d("xxxxxxx", "LiveRoomProgramListPresenter: fatal error1");
            return;
        }
        if (response.isSuccess()) {
            //避免重复的数据刷新

            if (lastResponse != null && lastResponse.equals(JsonSerializer.getInstance().serialize(response))) {
                Log.d("xxxxxxx", "LiveRoomProgramListPresenter_onGetVideoList: no need to continue");
            } else {
                lastResponse = JsonSerializer.getInstance().serialize(response);
                data.clear();
                // The live entry always goes first and takes liveUrl as set by setLive, which is
                // null until a live address has been given.
                RoomReplayProgramVo live = new RoomReplayProgramVo();
                live.setVideoUrl(liveUrl);
                live.setType(0);
                data.add(live);
                for (RoomReplayProgramVo program :
                        response.getPrograms()) {
                    program.setType(1);
                }
                data.addAll(response.getPrograms());

                addTimeGapeToVo(data);
                getView().notifyDataChange();
            }
            getView().showLiveInfo();
        } else {
            if (data.size() == 0) {
                getView().showNetworkError();
            } else {
                getView().liveRoomShowShortToast(R.string.network_error_please_check);
            }
        }
        //选择
        if (data.size() < 1) {
            return;
        }
        // Selection runs after both success and failure. Every flag is cleared, then the first
        // item whose URL equals currentUrl is selected and scrolled to. For example, if currentUrl
        // equals liveUrl, index 0 is chosen; with a null currentUrl nothing is selected and no
        // scroll happens.
        for (RoomReplayProgramVo vo :
                data) {
            vo.setSelected(false);
        }
        int selectedIndex = -1;
        if (currentUrl != null) {
            for (int i = 0; i < data.size(); i++) {
                if (currentUrl.equals(data.get(i).getVideoUrl())) {
                    selectedIndex = i;
                    data.get(i).setSelected(true);
                    break;
                }
            }
            if (selectedIndex == -1) {
                Log.d("xxxxxxx", "LiveRoomProgramListPresenter_onGetVideoList: show: error url not match any!");
            }
        }
        if (selectedIndex != -1) {
            getView().recyclerViewScrollTo(selectedIndex);
        }
        getView().notifyDataChange();
    }

    public List<RoomReplayProgramVo> getListData() {
        return data;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public void setCurrentSelectVideoUrl(String currentVideoUrl) {
        currentUrl = currentVideoUrl;
    }

    /**
     * Returns early when the flag is unchanged, so a new address with the same flag is not stored.
     * The view check comes before hasLive is set, so a call made with no view leaves the state
     * untouched and a later call can still apply it. Only an existing live entry at index 0 is
     * updated; otherwise the new liveUrl waits for the next rebuild.
     */
    public void setLive(boolean live, String address) {
        if (this.hasLive == live) {
            return;
        }
        if (getView() == null) {
            Log.d("xxxxxxx", "LiveRoomProgramListPresenter: fatal error2");
            return;
        }
        hasLive = live;
        liveUrl = address;
        if (hasLive && data.size() != 0 && data.get(0).getType() == 0) {
            data.get(0).setVideoUrl(liveUrl);
            getView().notifyDataChange();
        } else if (!hasLive && data.size() != 0 && data.get(0).getType() == 0) {
            data.get(0).setVideoUrl(null);
            getView().notifyDataChange();
        }
    }

    /**
     * 为节目设置日期和时间标签，与上一节目不在同一天时设置日期
     * @param data 需要被添加的节目列表
     */
    private void addTimeGapeToVo(List<RoomReplayProgramVo> data) {
        // Index 0 is the live entry and gets no labels. The date label is set when the previous
        // item has no time or falls on a different day; a program without a time gets no labels.
        int length = data.size();
        if (length <= 1) {
            return;
        }
        // programTime is parsed as epoch milliseconds, so a non-numeric value throws
        // NumberFormatException, and formatting uses the default time zone. For example, when two
        // programs fall on the same day, the second gets only an HH:mm label.
        for (int i = 1; i < length; i++) {
            String previousTime = data.get(i - 1).getProgramTime();
            String programTime = data.get(i).getProgramTime();
            if (TextUtils.isEmpty(programTime)) {
                continue;
            }
            if (TextUtils.isEmpty(previousTime) || differentDay(previousTime, programTime)) {
                data.get(i).setDate(new SimpleDateFormat("MM月dd日", Locale.US).
                        format(new Date(Long.parseLong(programTime))));
            }
            data.get(i).setTime(new SimpleDateFormat("HH:mm", Locale.US).
                    format(new Date(Long.parseLong(programTime))));
        }
    }

    /**
     * 判断两个时间戳日期是否相同
     *
     * @param time1 时间戳1
     * @param time2 时间戳2
     * @return 是否不是同一天
     */
    private boolean differentDay(String time1, String time2) {
        // An empty stamp counts as the same day. Both stamps are formatted as yyyyMMdd in the
        // default time zone, so two stamps one hour apart across local midnight count as different
        // days.
        if (TextUtils.isEmpty(time1) || TextUtils.isEmpty(time2)) {
            return false;
        }
        Date date1 = new Date(Long.parseLong(time1));
        Date date2 = new Date(Long.parseLong(time2));

        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd", Locale.US);
        String dateString1 = formatter.format(date1);
        String dateString2 = formatter.format(date2);
        return !dateString1.equals(dateString2);
    }

}
