/*
 * Routes ntesfa URIs with live hosts to live-room screens. openUri checks the scheme and host,
 * parses the query parameters, and sends liveRoom/liveRoomBridge links to handleRoomLink and
 * liveBoard links to openLiveBoard. Both can end in fetchRoomAndNavigate, which requests the room
 * list over HTTP. Its asynchronous callback then opens the home room-list tab, a web entrance page
 * or LiveRoomActivity, or shows a toast. All navigation goes through PluginHost, so it only takes
 * effect while PluginHost holds a bundle context and the host services can be found.
 */
package com.netease.pluginliveroom.framework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.publicservice.UIBusService;
import com.netease.evvilix.publicservice.UIRouter;
import com.netease.plugin.login.service.LoginCallbackListener;
import com.netease.plugin.login.service.NPMUser;
import com.netease.pluginbasiclib.common.json.JsonSerializer;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginliveroom.http.request.RoomListRequest;
import com.netease.pluginliveroom.http.response.RoomListResponse;
import com.netease.pluginliveroom.liveroommvp.view.LiveRoomActivity;
import com.netease.pluginliveroom.model.RoomInfo;
import com.netease.pluginliveroom.util.LiveRoomUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class LiveRoomUIRouter implements UIRouter {
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Hosts accepted by verifyUri. openUri is looser: it claims any host starting with "live" but
     * only acts on liveRoom, liveRoomBridge and liveBoard.
     */
    private static final String[] LIVE_HOSTS = {"live", "liveBoard", "liveRoom", "liveRoomBridge"};

    private static void openLiveBoard(HashMap<String, String> params) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, 677130014, new Object[]{params}))) {
            $ledeIncementalChange.accessDispatch(null, 677130014, new Object[]{params});
            return;
        }
        // Only fromNavigation=1 fetches the room list in board mode. Any other value, or no
        // parameter, opens the home room-list tab at once.
        String fromNavigationBar = params.get("fromNavigation");
        if ((!TextUtils.isEmpty(fromNavigationBar)) && ("1".equals(fromNavigationBar))) {
            fetchRoomAndNavigate(true, null, null, null);
        } else {
            UIBusService uiBusService = PluginHost.getInstance().getUIBusService();
            if (uiBusService != null) {
                uiBusService.openUri("ntesfa://home?tab=liveRoomList", null);
            }
        }
    }

    /**
     * openBoard chooses between the board flow and opening one room; roomId, openQuestion and
     * openStrategy matter only when openBoard is false. The request is enqueued, so this returns
     * immediately and the outcome is handled in the callback, which captures these parameters.
     */
    private static void fetchRoomAndNavigate(boolean openBoard, String roomId, String openQuestion, String openStrategy) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, 997197683, new Object[]{new Boolean(openBoard), roomId, openQuestion, openStrategy}))) {
            $ledeIncementalChange.accessDispatch(null, 997197683, new Object[]{new Boolean(openBoard), roomId, openQuestion, openStrategy});
            return;
        }
        HttpHelper.getInstance().newCall(new RoomListRequest()).enqueue(new JsonCallback<RoomListResponse>(RoomListResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            public void onSuccess(RoomListResponse response, Response httpResponse, Call call) {
                if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 82381030, new Object[]{response, httpResponse, call}))) {
                    $ledeIncementalChange.accessDispatch(this, 82381030, new Object[]{response, httpResponse, call});
                    return;
                }
                handleResponse(response, httpResponse, call);
            }

            public void handleResponse(RoomListResponse roomListResponse, Response httpResponse, Call call) {
                if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 1645169681, new Object[]{roomListResponse, httpResponse, call}))) {
                    $ledeIncementalChange.accessDispatch(this, 1645169681, new Object[]{roomListResponse, httpResponse, call});
                    return;
                }
                // A response that is not successful falls to the branches at the end: a debug log
                // in board mode, a network error toast otherwise.
                if (roomListResponse.isSuccess()) {
                    RoomInfo roomInfo = null;
                    List<RoomInfo> roomInfoList = new ArrayList();
                    boolean hasRoomPermission = false;
                    // Copying into a fresh list lets the loop run over an empty list when the
                    // response carries no rooms.
                    if ((roomListResponse.getRooms() != null) && (roomListResponse.getRooms().size() > 0)) {
                        roomInfoList.addAll(roomListResponse.getRooms());
                    }
                    for (RoomInfo ri : roomInfoList) {
                        // The numeric room id is turned into a string to compare with the URI
                        // parameter, so a null roomId matches no room. If several rooms share an
                        // id, the last one wins.
                        if (String.valueOf(ri.getRoomId()).equals(roomId)) {
                            roomInfo = ri;
                        }
                        // Becomes true as soon as any listed room has allowed == 0. It is read
                        // only in board mode.
                        if (ri.getAllowed() == 0) {
                            hasRoomPermission = true;
                        }
                    }
                    Intent intent;
                    if (openBoard) {
                        // Board mode: if at least one room has allowed 0, the home room-list tab
                        // opens. Otherwise a web entrance page opens through the UI bus, with a
                        // Bundle carrying its load URL, empty title and content fields, and
                        // sharing turned off.
                        if (hasRoomPermission) {
                            UIBusService uiBusService = PluginHost.getInstance().getUIBusService();
                            if (uiBusService != null) {
                                uiBusService.openUri("ntesfa://home?tab=liveRoomList", null);
                            }
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("WebViewLoadUrl", "http://live.example/pcroom/pcwapRoomEntrance/1");
                            bundle.putString("news_contents", "");
                            bundle.putString("news_title", "");
                            bundle.putString("news_share_title", "");
                            bundle.putBoolean("news_share", false);
                            UIBusService uiBusService = PluginHost.getInstance().getUIBusService();
                            if (uiBusService != null) {
                                uiBusService.openUri("http://live.example/pcroom/pcwapRoomEntrance/1", bundle);
                            }
                        }
                    } else if (roomInfo == null) {
                        showToast("直播室不存在!");
                    } else if (roomInfo.getAllowed() != 2) {
                        intent = new Intent();
                        // The room goes to the activity as JSON under init_room_info_key. The
                        // question and strategy flags are true only for the exact string "1", so
                        // null or "true" give false.
                        intent.putExtra("init_room_info_key", JsonSerializer.getInstance().serialize(roomInfo));
                        if ("1".equals(openQuestion)) {
                            intent.putExtra("intent_is_to_question", true);
                        } else {
                            intent.putExtra("intent_is_to_question", false);
                        }
                        if ("1".equals(openStrategy)) {
                            intent.putExtra("intent_is_to_strategy", true);
                        } else {
                            intent.putExtra("intent_is_to_strategy", false);
                        }
                        // PluginHost resolves LiveRoomActivity inside this bundle's package and
                        // starts it through the host's start-activity service.
                        PluginHost.getInstance().startActivity(intent, LiveRoomActivity.class.getName());
                    } else {
                        showToast("无直播间权限，请进入直播间列表页处理。");
                    }
                } else if (openBoard) {
                    Log.d("LiveRoomUIRouter", "onFailure: 1");
                } else {
                    showToast("网络错误，请检查网络设置");
                }
            }

            public void onFailure(Exception e, Call call) {
                if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call}))) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{e, call});
                    return;
                }
                if (openBoard) {
                    Log.d("LiveRoomUIRouter", "onFailure: 2");
                } else {
                    showToast("网络错误，请检查网络设置");
                }
            }
        });
    }

    /**
     * Silently skipped when the plugin has no app context or the message is empty.
     */
    private static void showToast(String msg) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, -2111863275, new Object[]{msg}))) {
            $ledeIncementalChange.accessDispatch(null, -2111863275, new Object[]{msg});
            return;
        }
        Context context = PluginHost.getInstance().getAppContext();
        if ((context != null) && (!TextUtils.isEmpty(msg))) {
            Monitor.showToast(Toast.makeText(context, msg, Toast.LENGTH_LONG));
        }
    }

    private static void handleRoomLink(HashMap<String, String> params) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(null, 1156410381, new Object[]{params}))) {
            $ledeIncementalChange.accessDispatch(null, 1156410381, new Object[]{params});
            return;
        }
        // Final so the login callback below can capture them. Parameters absent from the URI stay
        // null.
        final String roomId = params.get("roomId");
        final String openQuestion = params.get("question");
        final String openStrategy = params.get("strategy");
        NPMUser user = PluginHost.getInstance().getUser();
        // With no login service, or no user from it, the link is dropped without feedback.
        if (user == null) {
            return;
        }
        // A logged-in user goes straight to the fetch. Otherwise login is launched, and the fetch
        // runs only when the callback reports code 1; any other code drops the link.
        if (user.isLoginStatus()) {
            fetchRoomAndNavigate(false, roomId, openQuestion, openStrategy);
        } else {
            PluginHost.getInstance().getLoginUserService().launchLogin(new LoginCallbackListener() {
                static LedeIncementalChange $ledeIncementalChange;

                public void callback(int code) {
                    if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 1395769911, new Object[]{new Integer(code)}))) {
                        $ledeIncementalChange.accessDispatch(this, 1395769911, new Object[]{new Integer(code)});
                        return;
                    }
                    if (code == 1) {
                        LiveRoomUIRouter.fetchRoomAndNavigate(false, roomId, openQuestion, openStrategy);
                    }
                }
            });
        }
    }

    public boolean openUri(Uri uri, Bundle options) {
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 2007880186, new Object[]{uri, options}))) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 2007880186, new Object[]{uri, options})).booleanValue();
        } else if (uri == null) {
            return false;
        } else {
            // Plugin not started: the URI is reported as handled without doing anything
            if (PluginHost.getInstance().getBundleContext() == null) {
                return true;
            }
            if (!"ntesfa".equals(uri.getScheme())) {
                return false;
            }
            String host = uri.getHost();
            if ((host == null) || (!host.startsWith("live"))) {
                return false;
            }
            HashMap<String, String> params = LiveRoomUtils.getQueryParameters(uri);
            if ("liveRoom".equals(host) || "liveRoomBridge".equals(host)) {
                handleRoomLink(params);
            } else if ("liveBoard".equals(host)) {
                openLiveBoard(params);
            }
            return true;
        }
    }

    /**
     * Exceptions from parsing or from the Uri overload are printed and turned into false.
     */
    public boolean openUri(String uriString, Bundle bundle) {
        boolean open = false;
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 877973029, new Object[]{uriString, bundle}))) {
            open = ((Boolean) $ledeIncementalChange.accessDispatch(this, 877973029, new Object[]{uriString, bundle})).booleanValue();
        } else {
            try {
                open = openUri(Uri.parse(uriString), bundle);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return open;
    }

    /**
     * Unlike openUri, this ignores the scheme and requires an exact, case-sensitive host match
     * against LIVE_HOSTS. A null host matches nothing.
     */
    public boolean verifyUri(Uri uri) {
        boolean result = false;
        if (($ledeIncementalChange != null) && ($ledeIncementalChange.isNeedPatch(this, 793245521, new Object[]{uri}))) {
            return ((Boolean) $ledeIncementalChange.accessDispatch(this, 793245521, new Object[]{uri})).booleanValue();
        } else if (uri == null) {
            return false;
        } else {
            String host = uri.getHost();
            for (String liveHost : LIVE_HOSTS) {
                if (liveHost.equals(host)) {
                    result = true;
                    break;
                }
            }
            return result;
        }
    }
}
