/*
 * Keeps the live room's question-and-answer list, which is filled page by page from history and
 * refreshed at its head with newer entries. Requests go out through the model, and results come
 * back through the callback methods on this presenter, which update the list and tell the view
 * what to show. Once the first history page arrives while the room is not hidden, a task repeats
 * every minute and asks the model whether new answers exist. A positive reply fetches entries
 * newer than the head entry's update time. setRoomId must be called before any request, since
 * every model call sends roomId.
 */
package com.netease.pluginliveroom.liveroommvp.presenter;

import android.os.Handler;

import com.netease.evvilix.liveroom.R;
import com.netease.ntespmmvp.presenter.Presenter;
import com.netease.pluginbasiclib.common.util.PollingDevice;
import com.netease.pluginliveroom.http.response.GetQaResponse;
import com.netease.pluginliveroom.http.response.LiveBasicResponse;
import com.netease.pluginliveroom.http.response.QueryNewAnswerResponse;
import com.netease.pluginliveroom.liveroommvp.contract.QaContract;
import com.netease.pluginliveroom.liveroommvp.model.LiveRoomQuestionAndAnswerModel;
import com.netease.pluginliveroom.model.NPMGetQa;

import java.util.ArrayList;
import java.util.List;

/**
 * 问答的logic
 */

public class LiveRoomQuestionAndAnswerPresenter extends Presenter<QaContract.QaView> implements QaContract.QaModel.QaCallback {
    private static final int GET_NEW_QA_REFRESH_DELAY_TIME = 60 * 1000;
    /**
     * Returned by getData as the same instance, so the view reads the list that the callbacks
     * change in place; new entries go to the front and history pages go to the end.
     */
    private List<NPMGetQa> data = new ArrayList<>();
    private Runnable mGetNewQaRunnable;
    private PollingDevice mPollingDevice;
    private LiveRoomQuestionAndAnswerModel model = new LiveRoomQuestionAndAnswerModel();
    /**
     * Set by onInVisible and cleared by onVisible, and read only when the first history page
     * arrives, so polling does not start while the room is hidden.
     */
    private boolean hidden;
    private int roomId;

    public LiveRoomQuestionAndAnswerPresenter(){
        model.addCallBack(this);
        mGetNewQaRunnable = new NewQaPollTask();
        // new Handler() binds to the Looper of the constructing thread, so the presenter must be
        // built on a thread that has one.
        mPollingDevice = new PollingDevice(new Handler());
    }

    public void applyCallMeBack(){
        model.applyCallMeBack(roomId);
    }

    public List<NPMGetQa> getData() {
        return data;
    }

    /**
     * Pages backwards using the last entry's update time as the cursor, or 0 when nothing is
     * loaded yet.
     */
    public void loadMore(){
        if (data.size() == 0) {
            model.getHistoryQa(roomId, 0L);
        } else {
            model.getHistoryQa(roomId, data.get(data.size() - 1).getUpdateTime());
        }
    }

    @Override
    public void onApplyCallMeBack(LiveBasicResponse response) {
        if(getView() == null){ return; }
        if (response.isSuccess()) {
            getView().showSuccessToast("提交成功");
            getView().hideCallMeBackDialog();
        } else if (response.getResult() == -100){
            getView().showShortToastQa(R.string.network_error_hint1);
        } else {
            getView().showShortToastQa(response.getErrorDesc());
        }
    }

    @Override
    public void onGetHistoryQa(GetQaResponse response) {
        if(getView() == null){ return; }
        if (response.isSuccess() && response.getQaList() != null) {
            List<NPMGetQa> qaList = response.getQaList();
            // An empty list means this is the first page, so the full content is shown instead of
            // ending a load-more.
            if (data.size() == 0) {
                getView().showNormalContent();
                // 开始newQa轮询
                if (!hidden)
                    mPollingDevice.startPolling(mGetNewQaRunnable, GET_NEW_QA_REFRESH_DELAY_TIME, true);
            } else {
                getView().onLoadMoreFinish();
            }

            // A page shorter than 20 is taken as the last one; for example, 12 entries mark the
            // list as full so the view stops asking for more.
            if (qaList.size() < 20){
                getView().setFull();
            }
            data.addAll(qaList);
            getView().notifyDataChange();
            if (qaList.size() == 0){
                getView().showEmptyContent();
            }
        } else if (data.size() == 0) {
            getView().showNetworkError();
        } else {
            getView().onLoadMoreFinish();
            getView().showShortToastQa(R.string.network_error_hint1);
        }
    }

    @Override
    public void onGetNewQa(GetQaResponse response) {
        if(getView() == null){ return; }
        if (response.isSuccess() && response.getQaList() != null) {
            List<NPMGetQa> qaList = response.getQaList();
            // Walks the response from last to first and inserts each at index 0, so response order
            // is kept at the head; for example, [A, B] ends as [A, B, ...old]. An older copy with
            // the same qaId is removed first, so an updated entry replaces it and is not
            // duplicated.
            for (int i = qaList.size() - 1; i >= 0; i--) {
                for (int j = 0; j < data.size(); j++) {
                    if (data.get(j).getQaId() == qaList.get(i).getQaId()){
                        data.remove(j);
                        break;
                    }
                }
                data.add(0, qaList.get(i));
            }
            getView().notifyDataChange();
            getView().scrollToTop();
        }
    }

    @Override
    protected void onInVisible() {
        super.onInVisible();
        hidden = true;
        mPollingDevice.endPolling(mGetNewQaRunnable);
    }

    @Override
    public void onQueryNewAnswer(QueryNewAnswerResponse response) {
        if(getView() == null){ return; }
        if (response.isSuccess()) {
            // A ret of 1 means new answers exist; the head entry's update time is the cursor, so
            // an empty list fetches nothing.
            if (response.getRet() == 1 && data.size() > 0) {
                model.getNewQa(roomId, data.get(0).getUpdateTime());
            }
        } else {
            getView().showShortToastQa(R.string.network_error_hint1);
        }
    }

    @Override
    public void onSendNewQuestion(LiveBasicResponse response) {
        if(getView() == null){ return; }
        if (response.isSuccess()) {
            // After a question is sent, a loaded list fetches only the newer entries, while an
            // empty list falls back to a full reload through refresh.
            if (data.size() > 0) {
                model.getNewQa(roomId, data.get(0).getUpdateTime());
            } else {
                refresh();
            }
            getView().showSuccessToast("提问成功");
            getView().hideAskQuestionDialog();
        } else if (response.getResult() == -100){
            getView().showShortToastQa(R.string.network_error_hint1);
        } else {
            getView().showShortToastQa(response.getErrorDesc());
        }
    }

    @Override
    protected void onVisible() {
        // Only clears the flag and does not restart polling; refresh restarts it when data is
        // loaded.
        super.onVisible();
        hidden = false;
    }

    public void refresh(){
        if(getView() == null){ return; }
        // An empty list shows the loader and requests the first page; otherwise only the
        // new-answer polling is restarted.
        if (data.size() == 0) {
            getView().showLoading();
            model.getHistoryQa(roomId, 0L);
        }else {
            mPollingDevice.startPolling(mGetNewQaRunnable, GET_NEW_QA_REFRESH_DELAY_TIME, true);
        }
    }

    public void sendNewQuestion(String text){
        model.sendNewQuestion(text, roomId);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    class NewQaPollTask implements Runnable{
        @Override
        public void run() {
            // Skips the check while nothing is loaded, since a positive reply needs a head entry
            // for its cursor.
            if (data.size() == 0) {
                return;
            }
            model.queryNewAnswer(roomId);
        }
    }
}
