/*
 * Sends the live-room Q&A network requests and passes each result to every callback registered on
 * the BaseModel. The requests cover applying for a call-back, paging history and new Q&A, querying
 * new answers and sending a question. Each public method builds a request and enqueues it on the
 * shared HttpHelper client with a JsonCallback that parses the body into the matching response
 * type. On success the parsed response goes to a private on* method. On failure a new response
 * marked by setNetworkError goes to that same method, so listeners get both outcomes through one
 * method and must inspect the response. Every method, the anonymous callbacks' included, first
 * lets the static patch hook take over the call.
 */
package com.netease.pluginliveroom.liveroommvp.model;

import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.ntespmmvp.model.BaseModel;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginbasiclib.http.JsonCallback;
import com.netease.pluginliveroom.http.request.ApplyCallMeBackRequest;
import com.netease.pluginliveroom.http.request.GetQaRequest;
import com.netease.pluginliveroom.http.request.QueryNewAnswerRequest;
import com.netease.pluginliveroom.http.request.SendNewQuestionRequest;
import com.netease.pluginliveroom.http.response.GetQaResponse;
import com.netease.pluginliveroom.http.response.LiveBasicResponse;
import com.netease.pluginliveroom.http.response.QueryNewAnswerResponse;
import com.netease.pluginliveroom.liveroommvp.contract.QaContract;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Model side of the Q&A contract; listeners are the QaCallback instances returned by getCallBacks.
 */
public class LiveRoomQuestionAndAnswerModel extends BaseModel<QaContract.QaModel.QaCallback> implements QaContract.QaModel {
    // Set by the hot-patch framework; when present, calls may be redirected to a patch.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Query-type flags for GetQaRequest.
     */
    private static final int QUERY_HISTORY_QA = 0;
    private static final int QUERY_NEW_QA = 1;

    /**
     * Receives both the parsed reply and the synthesized network-error reply from applyCallMeBack
     * and forwards it unchanged to each listener.
     */
    private void onApplyCallMeBack(LiveBasicResponse response) {
        // When a patch claims this method, accessDispatch runs in its place and the return skips
        // the loop below, so listeners hear only what the patch delivers.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 687942185, new Object[]{response})) {
            $ledeIncementalChange.accessDispatch(this, 687942185, new Object[]{response});
            return;
        }
        // Listeners are notified one after another in the order getCallBacks yields them; with no
        // listeners the result is dropped.
        for (QaContract.QaModel.QaCallback callback : getCallBacks()) {
            callback.onApplyCallMeBack(response);
        }
    }

    /**
     * Sink for getHistoryQa only, so older pages and newer pages reach listeners through different
     * methods.
     */
    private void onGetHistoryQa(GetQaResponse response) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1376773766, new Object[]{response})){
            $ledeIncementalChange.accessDispatch(this, 1376773766, new Object[]{response});
            return;
        }
        for (QaContract.QaModel.QaCallback callback : getCallBacks()) {
            callback.onGetHistoryQa(response);
        }
    }

    /**
     * Sink for getNewQa only; it is kept apart from history so listeners can append rather than
     * prepend.
     */
    private void onGetNewQa(GetQaResponse response) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 600779538, new Object[]{response})){
            $ledeIncementalChange.accessDispatch(this, 600779538, new Object[]{response});
            return;
        }
        for (QaContract.QaModel.QaCallback callback : getCallBacks()) {
            callback.onGetNewQa(response);
        }
    }

    /**
     * Sink for queryNewAnswer, on both success and failure.
     */
    private void onQueryNewAnswer(QueryNewAnswerResponse response) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1519095868, new Object[]{response})){
            $ledeIncementalChange.accessDispatch(this, -1519095868, new Object[]{response});
            return;
        }
        for (QaContract.QaModel.QaCallback callback : getCallBacks()) {
            callback.onQueryNewAnswer(response);
        }
    }

    /**
     * Sink for sendNewQuestion, on both success and failure.
     */
    private void onSendNewQuestion(LiveBasicResponse response) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1989607812, new Object[]{response})){
            $ledeIncementalChange.accessDispatch(this, -1989607812, new Object[]{response});
            return;
        }
        for (QaContract.QaModel.QaCallback callback : getCallBacks()) {
            callback.onSendNewQuestion(response);
        }
    }

    /**
     * Returns at once; the outcome arrives later through onApplyCallMeBack on each listener.
     */
    public void applyCallMeBack(int program_id) {
        // The int is boxed with new Integer so that it fits the Object[] the patch hook takes.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1240408465, new Object[]{new Integer(program_id)})) {
            $ledeIncementalChange.accessDispatch(this, 1240408465, new Object[]{new Integer(program_id)});
            return;
        }
        // JsonCallback is given LiveBasicResponse.class so that it knows which type to parse the
        // response body into.
        HttpHelper.getInstance().newCall(new ApplyCallMeBackRequest(program_id)).enqueue(new JsonCallback<LiveBasicResponse>(LiveBasicResponse.class) {
            // Each anonymous callback class has its own static hook, separate from the model's, so
            // its methods can be patched independently of the outer methods.
            static LedeIncementalChange $ledeIncementalChange;

            public void onSuccess(LiveBasicResponse t, Response response, Call call) {
                // Uses else instead of an early return, with the same effect: the listener path
                // runs only when no patch takes the call.
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -687416160, new Object[]{t, response, call})) {
                    $ledeIncementalChange.accessDispatch(this, -687416160, new Object[]{t, response, call});
                } else {
                    // LiveRoomQuestionAndAnswerModel.this is the model that started the request,
                    // so the result reaches that model's listeners.
                    LiveRoomQuestionAndAnswerModel.this.onApplyCallMeBack(t);
                }
            }

            public void onFailure(Exception e, Call call) {
                // This failure id recurs in every onFailure in both models, so a patch keyed on it
                // must distinguish the callbacks by the instance it receives.
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{e, call});
                    return;
                }
                // A failure still yields a response object, so listeners get a non-null value
                // marked by setNetworkError, not nothing.
                LiveBasicResponse response = new LiveBasicResponse();
                response.setNetworkError();
                LiveRoomQuestionAndAnswerModel.this.onApplyCallMeBack(response);
            }
        });
    }

    /**
     * Loads older Q&A entries before lastId. The request passes query type QUERY_HISTORY_QA and a
     * fixed trailing argument of -1.
     */
    public void getHistoryQa(int program_id, long lastId) {
        // Both the int and the long are boxed for the hook's argument array.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1365142390, new Object[]{new Integer(program_id), new Long(lastId)})) {
            $ledeIncementalChange.accessDispatch(this, 1365142390, new Object[]{new Integer(program_id), new Long(lastId)});
            return;
        }
        // For example, getHistoryQa(5, 120L) sends GetQaRequest(5, 0, 120, -1); getNewQa with the
        // same arguments differs only in the second value, which becomes 1.
        HttpHelper.getInstance().newCall(new GetQaRequest(program_id, QUERY_HISTORY_QA, lastId, -1)).enqueue(new JsonCallback<GetQaResponse>(GetQaResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            public void onSuccess(GetQaResponse t, Response response, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1586290364, new Object[]{t, response, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1586290364, new Object[]{t, response, call});
                } else {
                    LiveRoomQuestionAndAnswerModel.this.onGetHistoryQa(t);
                }
            }

            public void onFailure(Exception e, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{e, call});
                    return;
                }
                // A failed history load is reported through onGetHistoryQa, never through
                // onGetNewQa.
                GetQaResponse response = new GetQaResponse();
                response.setNetworkError();
                LiveRoomQuestionAndAnswerModel.this.onGetHistoryQa(response);
            }
        });
    }

    /**
     * Loads Q&A entries newer than lastId. It uses the same request class as getHistoryQa, but
     * passes query type QUERY_NEW_QA and delivers the result to onGetNewQa.
     */
    public void getNewQa(int program_id, long lastId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1530190210, new Object[]{new Integer(program_id), new Long(lastId)})) {
            $ledeIncementalChange.accessDispatch(this, 1530190210, new Object[]{new Integer(program_id), new Long(lastId)});
            return;
        }
        // Same request shape as the history query; only the query-type flag and the destination
        // handler differ.
        HttpHelper.getInstance().newCall(new GetQaRequest(program_id, QUERY_NEW_QA, lastId, -1)).enqueue(new JsonCallback<GetQaResponse>(GetQaResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            public void onSuccess(GetQaResponse t, Response response, Call call) {
                // This uses the same patch id as the history callback's onSuccess, because
                // the two anonymous classes share a method signature. Which body a patch replaces
                // depends on the instance passed as "this".
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1586290364, new Object[]{t, response, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1586290364, new Object[]{t, response, call});
                } else {
                    LiveRoomQuestionAndAnswerModel.this.onGetNewQa(t);
                }
            }

            public void onFailure(Exception e, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{e, call});
                    return;
                }
                // A failed new-entries load is reported through onGetNewQa, mirroring the history
                // failure path.
                GetQaResponse response = new GetQaResponse();
                response.setNetworkError();
                LiveRoomQuestionAndAnswerModel.this.onGetNewQa(response);
            }
        });
    }

    /**
     * Takes only the program id; the returned QueryNewAnswerResponse goes to onQueryNewAnswer on
     * each listener.
     */
    public void queryNewAnswer(int program_id) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 711722886, new Object[]{new Integer(program_id)})){
            $ledeIncementalChange.accessDispatch(this, 711722886, new Object[]{new Integer(program_id)});
            return;
        }
        // The parse target QueryNewAnswerResponse.class must match the type the success handler
        // expects.
        HttpHelper.getInstance().newCall(new QueryNewAnswerRequest(program_id)).enqueue(new JsonCallback<QueryNewAnswerResponse>(QueryNewAnswerResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            public void onSuccess(QueryNewAnswerResponse t, Response response, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1893048180, new Object[]{t, response, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1893048180, new Object[]{t, response, call});
                } else {
                    LiveRoomQuestionAndAnswerModel.this.onQueryNewAnswer(t);
                }
            }

            public void onFailure(Exception e, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{e, call});
                    return;
                }
                QueryNewAnswerResponse response = new QueryNewAnswerResponse();
                response.setNetworkError();
                LiveRoomQuestionAndAnswerModel.this.onQueryNewAnswer(response);
            }
        });
    }

    /**
     * The parameters are reordered: this method takes the question first, but
     * SendNewQuestionRequest receives program_id first.
     */
    public void sendNewQuestion(String question, int program_id) {
        if($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -312094764, new Object[]{question, new Integer(program_id)})){
            $ledeIncementalChange.accessDispatch(this, -312094764, new Object[]{question, new Integer(program_id)});
            return;
        }
        HttpHelper.getInstance().newCall(new SendNewQuestionRequest(program_id, question)).enqueue(new JsonCallback<LiveBasicResponse>(LiveBasicResponse.class) {
            static LedeIncementalChange $ledeIncementalChange;

            public void onSuccess(LiveBasicResponse t, Response response, Call call) {
                // Same id as the onSuccess in applyCallMeBack, since both callbacks parse
                // LiveBasicResponse and have identical signatures.
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -687416160, new Object[]{t, response, call})) {
                    $ledeIncementalChange.accessDispatch(this, -687416160, new Object[]{t, response, call});
                } else {
                    LiveRoomQuestionAndAnswerModel.this.onSendNewQuestion(t);
                }
            }

            public void onFailure(Exception e, Call call) {
                if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1763645061, new Object[]{e, call})) {
                    $ledeIncementalChange.accessDispatch(this, 1763645061, new Object[]{e, call});
                    return;
                }
                // A failed send is reported through onSendNewQuestion with a network-error
                // response, so callers need no separate error path.
                LiveBasicResponse response = new LiveBasicResponse();
                response.setNetworkError();
                LiveRoomQuestionAndAnswerModel.this.onSendNewQuestion(response);
            }
        });
    }
}
