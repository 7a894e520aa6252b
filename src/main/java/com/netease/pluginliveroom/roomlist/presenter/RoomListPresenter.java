/*
 * Presents a list of live rooms and decides, when a room is tapped, whether the user may enter it.
 * The model is asked for the room list in two modes, both answered through onRoomList. A refresh
 * replaces the shared data list and redraws the view. An entry lookup fetches the list again,
 * finds the room whose id is stored in targetId, and either starts LiveRoomActivity or shows an
 * authorization dialog for that room, which is kept in authRoomInfo so the dialog's buttons can
 * act on it. Each method first checks $ledeIncementalChange and, when it asks for the call, hands
 * the method's id and arguments to accessDispatch instead of running its own body.
 */
package com.netease.pluginliveroom.roomlist.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.netease.galaxy.Galaxy;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;
import com.netease.evvilix.publicservice.EventWatcherService;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.plugin.login.service.LoginUserService;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginliveroom.framework.PluginHost;
import com.netease.pluginliveroom.framework.ServiceLookup;
import com.netease.pluginliveroom.http.response.LiveBasicResponse;
import com.netease.pluginliveroom.http.response.RoomListResponse;
import com.netease.pluginliveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.pluginliveroom.model.RefuseInfo;
import com.netease.pluginliveroom.model.RoomInfo;
import com.netease.pluginliveroom.roomlist.contract.RoomListContract;
import com.netease.pluginliveroom.roomlist.model.RoomListModel;
import com.netease.pluginliveroom.util.RoomLogger;

import java.util.ArrayList;
import java.util.List;

public class RoomListPresenter extends Presenter<RoomListContract.RoomView> implements RoomListContract.RoomCallbacks.RoomListener {
    /**
     * Static and never assigned here. When it is non-null and its isNeedPatch returns true for a
     * method's id and arguments, that method's result comes from accessDispatch and the rest of
     * its body is skipped.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Rooms shown by the view, indexed by list position in onRoomClick. Only a successful refresh
     * in onRoomList replaces its contents, and getListData hands out this same list object.
     */
    private List<RoomInfo> data;
    private RoomListModel model;
    private EventWatcherService eventWatcherService;
    /**
     * Set only by an entry lookup that found the target room. The dialog and button methods read
     * it, so they have an effect only after such a lookup has run.
     */
    private RoomInfo authRoomInfo; // 鉴权后需要判断的房间
    /**
     * Room id that the next entry lookup searches for. It is -1 until tryEnterLiveRoom stores a
     * tapped room's id, and afterwards it keeps the last id stored.
     */
    private int targetId;

    /**
     * Registers this presenter with the model before any request is made, so onRoomList and the
     * room-action callbacks reach it. eventWatcherService is always null at this point, so the
     * host service is fetched once here; it may still be null, and the event-logging code checks
     * for that.
     */
    public RoomListPresenter() {
        data = new ArrayList<>();
        targetId = -1;
        authRoomInfo = null;
        model = new RoomListModel();
        model.addCallBack(this);
        if (eventWatcherService == null) {
            eventWatcherService = PluginHost.getInstance().getEventWatcherService();
        }
    }

    @Override
    protected void onTakeView(RoomListContract.RoomView roomView) {
        // Adds nothing of its own beyond the dispatch check; the view goes straight to the base
        // Presenter.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1894755073, new Object[]{roomView})) {
            super.onTakeView(roomView);
        } else {
            $ledeIncementalChange.accessDispatch(this, -1894755073, new Object[]{roomView});
        }
    }

    public List<RoomInfo> getListData() {
        // Returns the field itself, not a copy, so a caller holding it sees each later refresh in
        // place.
        return ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -823221438, new Object[0])) ? data : (List) $ledeIncementalChange.accessDispatch(this, -823221438, new Object[0]);
    }

    public void getRoomList(boolean refresh) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 131392254, new Object[]{Boolean.valueOf(refresh)})) {
            // refresh is passed to the model unchanged and comes back as isInit in onRoomList. true
            // refreshes the list; false is an enter-room lookup.
            model.requestRoomList(refresh);
        } else {
            $ledeIncementalChange.accessDispatch(this, 131392254, new Object[]{Boolean.valueOf(refresh)});
        }
    }

    // 获取当前的房间里面的房间id列表
    private String getRoomIds() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1980884402, new Object[0])) {
            return (String) $ledeIncementalChange.accessDispatch(this, 1980884402, new Object[0]);
        }
        // Joins room ids with commas and no trailing comma. The first size-1 ids each get a comma
        // and the last is appended bare, so ids 11, 12, 13 give "11,12,13" and a single room 12
        // gives "12". A null or empty list yields an empty string.
        StringBuilder builder = new StringBuilder();
        if (data == null || data.size() <= 0) {
            return builder.toString();
        }
        for (int i = 0; i < (data.size() - 1); i++) {
            builder.append((data.get(i).getRoomId()) + ",");
        }
        builder.append(data.get(data.size() - 1).getRoomId());
        return builder.toString();
    }

    /**
     * Handles both request modes. isInit true rebuilds the shown list; false completes an entry
     * attempt for targetId. A reply that arrives when there is no view is dropped with a warning.
     */
    @Override
    public void onRoomList(RoomListResponse response, boolean isInit) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1750578454, new Object[]{response, Boolean.valueOf(isInit)})) {
            if (getView() == null) {
                RoomLogger.warn("liveRoom", "fatal error on getView() == null");
                return;
            } else if (isInit) {
                if (response.isSuccess()) {
                    // The list is cleared only on success, so a failed refresh keeps the old
                    // rooms. A null or empty rooms field leaves the list empty.
                    data.clear();
                    List<RoomInfo> tmpData = new ArrayList<>();
                    if (response.getRooms() != null && response.getRooms().size() > 0) {
                        tmpData.addAll(response.getRooms());
                    }
                    data.addAll(tmpData);
                    // Tips appear only when showTips is the string "1". Any other value, including
                    // null, skips them, because equals is called on the literal.
                    if ("1".equals(response.getShowTips())) {
                        getView().showTips(response.getTips());
                    }
                    getView().showListInfo();
                } else {
                    // A failed refresh shows the error state only when nothing is displayed, so
                    // rooms already on screen stay. Result 204 also shows the re-login toast,
                    // whatever the list size.
                    if (data.size() == 0) {
                        getView().showNetworkError(false);
                    }
                    if (response.getResult() == 204) {
                        getView().showLiveToast("登陆状态失效，请重新登录");
                    }
                }
            } else {
                // An entry lookup clears the loading indicator before either outcome.
                getView().dismissLiveLoading();
                if (response.isSuccess()) {
                    List<RoomInfo> tmpData = new ArrayList<>();
                    if (response.getRooms() != null && response.getRooms().size() > 0) {
                        tmpData.addAll(response.getRooms());
                    }
                    // 处理房间响应
                    RoomInfo targetRoomInfo = null;
                    // The freshly fetched rooms are searched for targetId, not the rooms in data,
                    // so entry uses the newest allowed and tips values; data itself is not updated
                    // here. If the room is missing from the reply, a network error toast is shown
                    // and nothing else changes, authRoomInfo included.
                    for (RoomInfo roomInfo : tmpData) {
                        if (roomInfo.getRoomId() == targetId) {
                            targetRoomInfo = roomInfo;
                            break;
                        }
                    }
                    if (targetRoomInfo == null) {
                        getView().showLiveToast(getView().getLiveHostContext().getResources().getString(R.string.toast_network_error));
                        return;
                    }
                    authRoomInfo = targetRoomInfo;
                    // allowed equal to 2 sends the flow to the authorization dialog; any other
                    // value enters the room. The room is logged to Galaxy and to the event
                    // watcher, then serialized to JSON under init_room_info_key for
                    // LiveRoomActivity.
                    if (authRoomInfo.getAllowed() != 2) {
                        Galaxy.doEvent("LIVE_ROOM_LIST", authRoomInfo.getRoomName());
                        if (eventWatcherService != null) {
                            eventWatcherService.addEvent("LIVE_ROOM_LIST", "直播间列表页-" + authRoomInfo.getRoomName());
                        }
                        Intent intent = new Intent();
                        intent.putExtra("init_room_info_key", JsonSerializer.getInstance().serialize(authRoomInfo));
                        PluginHost.getInstance().startActivity(intent, LiveRoomActivity.class.getName());
                    } else {
                        // 提示鉴权信息
                        requestAuthorizedDialog();
                    }
                } else {
                    getView().showLiveToast(getView().getLiveHostContext().getResources().getString(R.string.toast_network_error));
                    // On a 204 failure the user is sent to log in. The Runnable repeats the same
                    // lookup for the unchanged targetId and shows loading again, but only if a
                    // view still exists.
                    if (response.getResult() == 204) {
                        getView().goToLogin(new Runnable() {
                            @Override
                            public void run() {
                                if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                                    if (getView() != null) {
                                        getView().showLiveLoading();
                                        getRoomList(false);
                                    }
                                } else {
                                    $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                                }
                            }
                        });
                    }
                }

            }
        } else {
            $ledeIncementalChange.accessDispatch(this, 1750578454, new Object[]{response, Boolean.valueOf(isInit)});
        }
    }

    // 鉴权弹窗
    public void requestAuthorizedDialog() {
        // Does nothing unless both a view and authRoomInfo exist. The dialog then follows the tips
        // type described below; any type other than 1, 2 or 3 shows the single-button dialog with
        // the update notice.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1289794297, new Object[0])) {
            if (getView() == null || authRoomInfo == null) {
                RoomLogger.warn("liveRoom", "fatal error on getView() == null");
                return;
            }
            // A room without a tips object ends here silently, and no dialog is shown.
            RefuseInfo refuseInfo = authRoomInfo.getTips();
            if (refuseInfo != null) {
                String tips = refuseInfo.getTips();
                int type = refuseInfo.getType();
                // type:类型,1为单按钮弹窗，2为两个操作按钮，3为跳转自定义url，默认情况为升级
                if (type == 1) {
                    getView().showAuthorizedSingleDialog("提示", tips);
                } else if (type == 2) {
                    getView().showAuthorizedDoubleDialog(tips, refuseInfo.getLbDesc(), refuseInfo.getRbDesc());
                } else if (type == 3) {
                    // TODO 跳转相关url后，是否还需要去获得房间列表，判断allowed
                    // 一般加上房间id那个参数
                    if (!TextUtils.isEmpty(refuseInfo.getCustomUrl())) {
                        String url = refuseInfo.getCustomUrl();
                        String newUrl = url;
                        // roomId is added as one more query parameter, for room 5: "a?x=1" becomes
                        // "a?x=1&roomId=5", "a?x=1&" becomes "a?x=1&roomId=5", and "a" becomes
                        // "a?roomId=5". A url ending in "?" gets "&roomId=5" after it.
                        if (url.contains("?")) {
                            // ?结尾没加&补充上
                            newUrl = url.endsWith("&") ? url + "roomId=" + authRoomInfo.getRoomId() : url + "&roomId=" + authRoomInfo.getRoomId();
                        } else {
                            newUrl = url + "?roomId=" + authRoomInfo.getRoomId();
                        }
                        // The url is opened only if the UIBusService lookup returns a service.
                        // Otherwise the tap does nothing, and no dialog is shown either.
                        UIBusService busService = (UIBusService) ServiceLookup.lookupService(UIBusService.class.getName());
                        if (busService != null) {
                            busService.openUri(newUrl, null);
                        }
                    }
                } else {
                    getView().showAuthorizedSingleDialog("提示", getView().getLiveHostContext().getResources().getString(R.string.authorized_dialog_update_notice));
                }
            }
        } else {
            $ledeIncementalChange.accessDispatch(this, 1289794297, new Object[0]);
        }
    }

    @Override
    public void onApplyTasteRoom(LiveBasicResponse response) {
        // Handled exactly like onChooseRoom and onApplyRoom, through
        // closeDialogAndRequestRoomList.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -429842592, new Object[]{response})) {
            closeDialogAndRequestRoomList(response);
        } else {
            $ledeIncementalChange.accessDispatch(this, -429842592, new Object[]{response});
        }
    }

    @Override
    public void onChooseRoom(LiveBasicResponse response) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1535051822, new Object[]{response})) {
            closeDialogAndRequestRoomList(response);
        } else {
            $ledeIncementalChange.accessDispatch(this, 1535051822, new Object[]{response});
        }
    }

    @Override
    public void onApplyRoom(LiveBasicResponse response) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1224923225, new Object[]{response})) {
            closeDialogAndRequestRoomList(response);
        } else {
            $ledeIncementalChange.accessDispatch(this, -1224923225, new Object[]{response});
        }
    }

    private void closeDialogAndRequestRoomList(LiveBasicResponse response) {
        // On success it starts a new entry lookup, so the room's allowed value is read again and
        // either entry or the dialog follows. Any loading indicator then stays up until onRoomList
        // dismisses it. On failure it clears the loading and shows the network error toast. With
        // no view it only logs a warning.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1079853006, new Object[]{response})) {
            if (getView() == null) {
                RoomLogger.warn("liveRoom", "fatal error on getView() == null");
            } else if (response.isSuccess()) {
                getRoomList(false);
            } else {
                getView().dismissLiveLoading();
                getView().showLiveToast(getView().getLiveHostContext().getResources().getString(R.string.toast_network_error));
            }
        } else {
            $ledeIncementalChange.accessDispatch(this, 1079853006, new Object[]{response});
        }

    }

    // 跳转事件
    private void onDiaAppLogBtnAction(int type, String url) {
        // Runs the action for a dialog button's type code taken from the room's tips; url is used
        // only by type 6. Types 9, 6 and 1 open host pages through UIBusService when the lookup
        // finds one. Types 4, 2 and 7 show loading and send authRoomInfo's room id to the model.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 555263028, new Object[]{type, url})) {
            if (getView() == null) {
                RoomLogger.warn("liveRoom", "fatal error on getView() == null");
                return;
            }
            // 匹配类型，有一个未实现的就是接口升级！！！
            switch (type) {
                case 0: // 关闭当前弹窗
                case 3: // 我知道了
                case 5:
                    break;
                case 9: // 问题反馈
                    UIBusService busService = (UIBusService) ServiceLookup.lookupService(UIBusService.class.getName());
                    if (busService != null) {
                        busService.openUri("ntesfa://feedback", null);
                    }
                    break;
                case 6: // 跳转开户界面,传开户渠道
                    UIBusService openAccountBus = (UIBusService) ServiceLookup.lookupService(UIBusService.class.getName());
                    if (openAccountBus != null) {
                        // "key:value" passes the channel; a value without a colon opens the plain page.
                        if (url != null && url.contains(":")) {
                            // The split limit of 2 keeps any later colons in the value, so
                            // "channel:a:b" gives key "channel" and value "a:b".
                            String[] channel = url.split(":", 2);
                            openAccountBus.openUri("ntesfa://openAccount?" + channel[0] + "=" + channel[1], null);
                        } else {
                            openAccountBus.openUri("ntesfa://openAccount", null);
                        }
                    }
                    break;
                case 1: // 跳转转账界面、
                    UIBusService transferBus = (UIBusService) ServiceLookup.lookupService(UIBusService.class.getName());
                    if (transferBus != null) {
                        // The bundle carries a fixed Transfer_Money entry, and url is ignored for
                        // this type.
                        Bundle bundle = new Bundle();
                        bundle.putString("Transfer_Money", "transfer_money");
                        transferBus.openUri("ntesfa://transfer", bundle);
                    }
                    break;
                case 4:
                    getView().showLiveLoading();
                    // authRoomInfo is read here without a null check. The two button methods call
                    // this only after checking it, and any other caller has to do the same.
                    model.chooseRoom(authRoomInfo.getRoomId());
                    break;
                case 2:
                    getView().showLiveLoading();
                    model.applyTasteRoom(authRoomInfo.getRoomId());
                    break;
                case 7:
                    getView().showLiveLoading();
                    model.applyRoom(authRoomInfo.getRoomId());
                    break;
                default:
                    // An unknown type falls back to the update-notice dialog, the same one
                    // requestAuthorizedDialog uses for unknown tips types.
                    getView().showAuthorizedSingleDialog("提示", getView().getLiveHostContext().getResources().getString(R.string.authorized_dialog_update_notice));
            }
        } else {
            $ledeIncementalChange.accessDispatch(this, 555263028, new Object[]{type, url});
        }
    }

    // 左边按钮点击
    public void onAuthorizedDialogLeftBtn() {
        // Does nothing until an entry lookup has stored a room that has tips. It then passes the
        // left button's type and url.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1836077382, new Object[0])) {
            if (authRoomInfo != null && authRoomInfo.getTips() != null) {
                onDiaAppLogBtnAction(authRoomInfo.getTips().getLbType(), authRoomInfo.getTips().getLbUrl());
            }
        } else {
            $ledeIncementalChange.accessDispatch(this, -1836077382, new Object[0]);
        }
    }

    // 右边按钮点击
    public void onAuthorizedDialogRightBtn() {
        // Same guard as the left button, using the right button's type and url.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1157621513, new Object[0])) {
            if (authRoomInfo != null && authRoomInfo.getTips() != null) {
                onDiaAppLogBtnAction(authRoomInfo.getTips().getRbType(), authRoomInfo.getTips().getRbUrl());
            }
        } else {
            $ledeIncementalChange.accessDispatch(this, 1157621513, new Object[0]);
        }
    }

    public void onProgramListClick() {
        // Logs the schedule click, then passes the ids of the listed rooms, in list order, to the
        // program list. With no rooms loaded that string is empty.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1655837844, new Object[0])) {
            if (getView() == null) {
                RoomLogger.warn("liveRoom", "fatal error on getView() == null");
                return;
            }
            Galaxy.doEvent("LIVE_ROOM_SCHEDULE", "公共节目表");
            if (eventWatcherService != null) {
                eventWatcherService.addEvent("LIVE_ROOM_LIST", "直播间列表页-公共节目表");
            }
            String ids = getRoomIds();

            getView().goToProgramList(ids);
        } else {
            $ledeIncementalChange.accessDispatch(this, -1655837844, new Object[0]);
        }

    }

    public void onRoomClick(final int position) {
        // position is final so the login Runnable can use it. The position is checked against data
        // only when tryEnterLiveRoom runs. Without a login service the tap is ignored; when no
        // user is logged in, entry is handed to goToLogin's Runnable.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 796253646, new Object[]{position})) {
            if (getView() == null) {
                RoomLogger.warn("liveRoom", "fatal error on getView() == null");
                return;
            }
            // 未登录，调用登录
            LoginUserService loginUserService = PluginHost.getInstance().getLoginUserService();
            if (loginUserService == null) {
                return;
            }
            if (!loginUserService.hasUserLogin()) {
                getView().goToLogin(new Runnable() {
                    @Override
                    public void run() {
                        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1548812690, new Object[0])) {
                            tryEnterLiveRoom(position);
                        } else {
                            $ledeIncementalChange.accessDispatch(this, 1548812690, new Object[0]);
                        }
                    }
                });
            } else {
                tryEnterLiveRoom(position);
            }

        } else {
            $ledeIncementalChange.accessDispatch(this, 796253646, new Object[]{position});
        }
    }

    private void tryEnterLiveRoom(int position) {
        // Positions outside 0..size-1 and null entries are ignored silently, so position 3 with
        // three rooms does nothing. Only the listed room's id is kept, in targetId, and the list
        // is fetched again with refresh false, so onRoomList decides entry from fresh data.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 566867192, new Object[]{position})) {
            if (getView() == null) {
                RoomLogger.warn("liveRoom", "fatal error on getView() == null");
                return;
            }
            if (position >= 0 && data.size() > position && data.get(position) != null) {
                // 拉取新房间信息
                int roomId = data.get(position).getRoomId();
                targetId = roomId;
                getView().showLiveLoading();
                getRoomList(false);
            }
        } else {
            $ledeIncementalChange.accessDispatch(this, 566867192, new Object[]{position});
        }
    }
}
