/*
 * Defines the MVP contract for the program list screen: the view states a presenter can switch
 * between, and the callback through which the model reports whether a request succeeded.
 */
package com.netease.pluginliveroom.programlist.contract;

import com.netease.pluginliveroom.http.response.ProgramListResponse;
import com.netease.pluginliveroom.model.RoomCommonProgramVo;

import java.util.List;

/**
 * ClassName: ProgramListContract
 * <p>
 * Description: 节目表页面MVP的view、model的接口规范
 */
public interface ProgramListContract {

    //View 需要实现的方法
    interface ProgramListView {

        void showLoading();

        void hideLoading();

        /**
         * isWeekend selects which empty-state message is shown.
         */
        void showNoProgram(boolean isWeekend);

        void showNetwokError();

        void setData(List<RoomCommonProgramVo> data);
    }

    //Model 模块
    interface Model {

        //回调接口
        interface LoadCallback {

            void onLoadedFail(ProgramListResponse response);

            void onLoadedSucess(ProgramListResponse response);
        }
    }
}
