/*
 * Declares the Q&A screen's view operations and a callback for five model results. The view covers
 * list refresh, end of paging and setFull, scrolling to the top, closing the call-me-back and
 * ask-question dialogs, toasts by text or code, and the loading, empty, error and normal content
 * states.
 */
package com.netease.pluginliveroom.liveroommvp.contract;

import com.netease.pluginliveroom.http.response.GetQaResponse;
import com.netease.pluginliveroom.http.response.LiveBasicResponse;
import com.netease.pluginliveroom.http.response.QueryNewAnswerResponse;

public interface QaContract {

    interface QaView {

        void notifyDataChange();

        void hideCallMeBackDialog();

        void hideAskQuestionDialog();

        void showShortToastQa(String info);

        void showShortToastQa(int code);

        void showSuccessToast(String info);

        void onLoadMoreFinish();

        void setFull();

        void scrollToTop();

        void showEmptyContent();

        void showNetworkError();

        void showLoading();

        void showNormalContent();
    }

    interface QaModel {

        interface QaCallback {

            void onGetHistoryQa(GetQaResponse response);

            void onGetNewQa(GetQaResponse response);

            /**
             * Sending a question and applying for a call-back both report only a
             * LiveBasicResponse.
             */
            void onSendNewQuestion(LiveBasicResponse response);

            void onApplyCallMeBack(LiveBasicResponse response);

            void onQueryNewAnswer(QueryNewAnswerResponse response);
        }
    }
}
