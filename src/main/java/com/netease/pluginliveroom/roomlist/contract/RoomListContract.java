/*
 * Declares the two sides of the room list screen. RoomView lists what the screen can be told to
 * do: loading indicators, dialogs, toasts, tips, login and navigation to a program list.
 * RoomListener lists the results the model reports back, one method per request kind, with
 * onRoomList also carrying the refresh flag the list request was made with.
 */
package com.netease.pluginliveroom.roomlist.contract;

import android.content.Context;

import com.netease.pluginliveroom.http.response.LiveBasicResponse;
import com.netease.pluginliveroom.http.response.RoomListResponse;

public interface RoomListContract {
    
    interface RoomView {
        
        Context getLiveHostContext();
    
        void goToLogin(Runnable afterLoginRunnable);
        
        void showListInfo();
    
        void showLiveLoading();
    
        void dismissLiveLoading();
        
        void showNetworkError(boolean refresh);
    
        void showAuthorizedSingleDialog(String title, String info);
        
        void showAuthorizedDoubleDialog(String title, String leftButton, String rightButton);
    
        void showLiveToast(String msg);
    
        void showTips(String msg);

        void goToProgramList(String roomId);
    }
    
    interface RoomCallbacks {
    
        interface RoomListener {
    
            void onRoomList(RoomListResponse response, boolean refresh);

            void onApplyRoom(LiveBasicResponse response);

            void onApplyTasteRoom(LiveBasicResponse response);

            void onChooseRoom(LiveBasicResponse response);
        }
    }
}
