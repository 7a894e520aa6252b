/*
 * Drives the program list view. It shows loading, skips the request on weekends and otherwise asks
 * the model for programs, then maps the model's callbacks to view states. It registers itself as
 * the model's callback in its constructor, and setRoomIds must be called before getData for the
 * request to carry the ids.
 */
package com.netease.pluginliveroom.programlist.presenter;

import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginliveroom.http.response.ProgramListResponse;
import com.netease.pluginliveroom.model.RoomCommonProgramVo;
import com.netease.pluginliveroom.programlist.contract.ProgramListContract;
import com.netease.pluginliveroom.programlist.model.ProgramListModel;

import java.util.Calendar;

/**
 * ClassName: ProgramListPresenter
 * <p>
 * Description: 节目表
 */
public class ProgramListPresenter extends Presenter<ProgramListContract.ProgramListView> implements ProgramListContract.Model.LoadCallback {
    private ProgramListModel model;

    private String roomIds;

    public ProgramListPresenter() {
        super();
        model = new ProgramListModel();
        model.addCallBack(this);
    }

    public void getData() {
        if (getView() != null) {
            getView().showLoading();
        }

        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting one gives 0 for Sunday and
        // 6 for Saturday; for example Saturday gives 7-1=6, which takes the weekend branch without
        // sending any request.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        if (day == 0 || day == 6) {
            getView().hideLoading();
            getView().showNoProgram(true);
        } else {
            model.getProgramList(roomIds);
        }
    }

    @Override
    public void onLoadedFail(ProgramListResponse response) {
        // Every failure, including a server-side error response, is shown as the network error
        // state.
        if (getView() != null) {
            getView().hideLoading();
            getView().showNetwokError();
        }
    }

    @Override
    public void onLoadedSucess(ProgramListResponse response) {
        if (getView() != null) {
            getView().hideLoading();

            boolean hasForecast = false;
            // The loop keeps going after a hit; one program with a non-empty forecast list is
            // enough to show the whole list.
            for (RoomCommonProgramVo vo : response.getPrograms()) {
                if (vo.getForecastList() != null && vo.getForecastList().size() > 0) {
                    hasForecast = true;
                }
            }

            if (hasForecast) {
                getView().setData(response.getPrograms());
            } else {
                getView().showNoProgram(false);
            }
        }
    }

    public void setRoomIds(String roomIds) {
        this.roomIds = roomIds;
    }
}
