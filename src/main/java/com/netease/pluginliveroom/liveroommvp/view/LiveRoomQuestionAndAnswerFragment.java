/*
 * Shows a live room's paged question-and-answer list and offers two dialogs, one for asking a
 * question and one for requesting a callback. The presenter owns the list data and drives the
 * screen through the QaContract view callbacks, which switch among the loading, network-error,
 * empty and list panels. The root view is inflated and wired once, then reused on later
 * onCreateView calls. Each time the fragment becomes visible it asks the presenter to refresh; if
 * that happens before the view exists, the refresh waits in postLoad until onStart.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.galaxy.Galaxy;
import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;
import com.netease.ntespmmvp.factory.RequiresPresenter;
import com.netease.pluginbasiclib.app.EVVILIXBaseFragment;
import com.netease.pluginbasiclib.view.CustomAlertDialog;
import com.netease.pluginbasiclib.view.pulltorefreshview.LoadMoreBottom;
import com.netease.pluginbasiclib.view.pulltorefreshview.NoMoreFooterView;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshListenerAdapter;
import com.netease.pluginbasiclib.view.pulltorefreshview.RefreshView;
import com.netease.pluginliveroom.liveroommvp.contract.QaContract;
import com.netease.pluginliveroom.liveroommvp.presenter.LiveRoomQuestionAndAnswerPresenter;
import com.netease.pluginliveroom.liveroommvp.view.adapter.QaAdapter;

/**
 * The annotation names the presenter class, and getPresenter() returns that instance, which is
 * used before and after the view exists.
 */
@RequiresPresenter(LiveRoomQuestionAndAnswerPresenter.class)
public class LiveRoomQuestionAndAnswerFragment extends EVVILIXBaseFragment<LiveRoomQuestionAndAnswerPresenter> implements QaContract.QaView{

    /**
     * The submit check compares this with the untrimmed text length, and the live counter compares
     * it with the editable's length.
     */
    private static final int MAX_INPUT_TEXT_LEN = 400;//输入字符限制
    /**
     * Replaced on every showAskQuestionDialog call; hideAskQuestionDialog clears it only when the
     * dialog is showing.
     */
    private AskQuestionDialog askQuestionDialog;
    /**
     * Set by showCallMeBackDialog and cleared by hideCallMeBackDialog only when the dialog is
     * showing.
     */
    private CustomAlertDialog callMeBackDialog;
    /**
     * Cached so that bindViews, setListener and init run once per fragment instance, however many
     * times onCreateView is called.
     */
    private View rootView;
    private ListView mListView;
    private RefreshView mRefreshView;
    private LoadMoreBottom mBottomView;
    private View mViewLoading;
    private View mViewNetworkError;
    private View mLayoutEmpty;
    /**
     * Holds a refresh requested while rootView was still null; onStart runs it once and clears it.
     */
    private Runnable postLoad;
    private QaAdapter questionAndAnswerAdapter;
    private NoMoreFooterView mFooterView;
    private TextView tvCallMeBack;//给我回电
    private TextView tvAskQuestion;//我要提问
    /**
     * Applied as the ask dialog's window width; it stays 0 until setScreenWidth is called.
     */
    private int screenWidth;

    /**
     * Must run before setListener and init, because both dereference the fields assigned here; the
     * load-more bottom view is created in code and attached to the refresh view.
     */
    protected void bindViews(View v) {
        mRefreshView = (RefreshView) v.findViewById(R.id.refresh_view);
        mBottomView = new LoadMoreBottom(mContext);
        mRefreshView.setBottomView(mBottomView);

        mListView = (ListView) v.findViewById(R.id.refresh_list);

        mViewLoading = v.findViewById(R.id.layout_common_loading);
        mViewNetworkError = v.findViewById(R.id.layout_common_network_error);
        mLayoutEmpty = v.findViewById(R.id.layout_empty);

        // The empty panel's text and icon are set here, so the layout only needs to contain views
        // with these ids.
        TextView emptyTextView = (TextView) mLayoutEmpty.findViewById(R.id.tv_empty_desc);
        emptyTextView.setText(R.string.empty_list);

        ImageView icon = (ImageView) mLayoutEmpty.findViewById(R.id.iv_empty_icon);
        icon.setImageResource(R.drawable.live_content_empty);

        tvAskQuestion = (TextView) v.findViewById(R.id.tv_ask_question);
        tvCallMeBack = (TextView) v.findViewById(R.id.tv_call_me_back);
    }

    @Override
    public void hideAskQuestionDialog() {
        if (askQuestionDialog != null && askQuestionDialog.isShowing()) {
            Monitor.dismissDialog(askQuestionDialog);
            askQuestionDialog = null;
        }
    }

    @Override
    public void hideCallMeBackDialog() {
        if (callMeBackDialog != null && callMeBackDialog.isShowing()) {
            Monitor.dismissDialog(callMeBackDialog);
            callMeBackDialog = null;
        }
    }

    /**
     * The adapter receives the presenter's getData() result once; later changes reach the screen
     * only when notifyDataChange redraws it.
     */
    protected void init() {
        questionAndAnswerAdapter = new QaAdapter(mContext);
        questionAndAnswerAdapter.setQaList(getPresenter().getData());
        // Only load-more is enabled; pull-to-refresh is off, so refreshes come from becoming
        // visible or from the retry button.
        mRefreshView.setAutoLoadMore(true);
        mRefreshView.setEnableLoadMore(true);
        mRefreshView.setEnableRefresh(false);

        // The footer starts hidden; setFull shows it when there are no more pages, and
        // showNormalContent hides it again.
        mFooterView = new NoMoreFooterView(getContext());
        mFooterView.setTvShowMsg(getResources().getString(R.string.simple_space));
        mFooterView.setVisibility(View.GONE);

        // The footer is added before setAdapter because older Android versions reject
        // addFooterView after an adapter is set.
        mListView.addFooterView(mFooterView);
        mListView.setAdapter(questionAndAnswerAdapter);
    }

    @Override
    public void notifyDataChange() {
        // Ends any refresh indicator, then redraws the rows from the list the adapter already
        // holds.
        mRefreshView.finishRefresh();
        questionAndAnswerAdapter.notifyDataSetChanged();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_live_room_qa, container, false);
            bindViews(rootView);

            setListener();

            init();
        }

        // A view can have only one parent, so the cached tree is detached from the previous
        // container before it is returned; otherwise adding it again would throw
        // IllegalStateException.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }

    @Override
    public void onLoadMoreFinish() {
        // Ends the load-more indicator started when the refresh view called onLoadMore in
        // setListener.
        mRefreshView.finishLoadMore();
    }

    @Override
    public void onStart() {
        super.onStart();

        // The field is copied and cleared before run(), so the deferred refresh runs exactly once
        // even if run() causes another visibility change.
        if (postLoad != null) {
            Runnable postLoad = this.postLoad;
            this.postLoad = null;
            postLoad.run();
        }
    }

    @Override
    public void scrollToTop() {
        mListView.setSelection(0);
    }

    @Override
    public void setFull() {
        // The null check covers setFull arriving before init has created the footer. Disabling
        // load-more stops further onLoadMore calls until showNormalContent enables it again.
        if (mFooterView != null) {
            mFooterView.setVisibility(View.VISIBLE);
        }
        mRefreshView.setEnableLoadMore(false);
    }

    protected void setListener() {

        // Only onLoadMore is overridden; the presenter later ends the indicator through
        // onLoadMoreFinish.
        mRefreshView.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onLoadMore() {
                super.onLoadMore();
                getPresenter().loadMore();
            }
        });

        // The retry button inside the network-error panel starts a full refresh.
        mViewNetworkError.findViewById(R.id.click_to_refresh).setOnClickListener(v -> getPresenter().refresh());

        tvAskQuestion.setOnClickListener(view -> {
            // An event with the tab name and the button label is recorded before the dialog opens;
            // the callback button below does the same.
            Galaxy.doEvent("LIVE_ROOM_TAB", "我要提问");
            showAskQuestionDialog();
        });

        tvCallMeBack.setOnClickListener(view -> {
            Galaxy.doEvent("LIVE_ROOM_TAB", "给我回电");
            showCallMeBackDialog();
        });
    }

    public void setRoomId(int roomId) {
        // Works before the view is created, since it only goes to the presenter.
        getPresenter().setRoomId(roomId);
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Each switch to visible triggers a refresh. Example: visible before onCreateView stores
     * postLoad, and onStart runs it; visible after the view exists refreshes at once; becoming
     * hidden does nothing.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (rootView == null) {
                postLoad = new Runnable() {
                    @Override
                    public void run() {
                        getPresenter().refresh();
                    }
                };
            } else {
                getPresenter().refresh();

            }
        }
    }

    /**
     * Builds a new dialog on each call. Submit rules: text that is empty after trimming gives the
     * empty-input toast; untrimmed length over 400 gives the too-long toast; otherwise the trimmed
     * text goes to the presenter. Example: 398 characters plus 3 trailing spaces is 401, so it is
     * rejected. Submitting does not close the dialog here.
     */
    public void showAskQuestionDialog() {
        askQuestionDialog = new AskQuestionDialog(mContext);
        EditText questionInput = askQuestionDialog.getQuestionInput();
        askQuestionDialog.getPositiveButton().setOnClickListener(v -> {
            if (TextUtils.isEmpty(questionInput.getText().toString().trim())) {
                showShortToast(R.string.empty_input);
                return;
            }

            if (questionInput.getText().toString().length() > MAX_INPUT_TEXT_LEN) {
                showShortToast(R.string.question_too_long);
            } else {
                String questionContent = questionInput.getText().toString().trim();
                getPresenter().sendNewQuestion(questionContent);
            }
        });
        // The window animation is set before showing so that it also applies to the entrance.
        askQuestionDialog.getWindow().setWindowAnimations(R.style.popwin_anim_style);
        Monitor.showDialog(askQuestionDialog);

        // Set after showing, so screenWidth replaces whatever width the dialog style gave the
        // window.
        WindowManager.LayoutParams layoutParams = askQuestionDialog.getWindow().getAttributes();
        layoutParams.width = screenWidth;
        askQuestionDialog.getWindow().setAttributes(layoutParams);
        // The keyboard request is delayed 200 ms on the list view's handler so the dialog window
        // can attach and the input can take focus first; showSoftInput has no effect on an
        // unfocused view.
        mListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                askQuestionDialog.showInputKeyboard();
            }
        }, 200);

    }

    /**
     * Confirming only asks the presenter to apply and does not close the dialog; the close area
     * calls hideCallMeBackDialog, which dismisses it and clears the field.
     */
    public void showCallMeBackDialog() {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(mContext);
        View mView = LayoutInflater.from(mContext).inflate(R.layout.dialog_call_me_back_layout, null);
        TextView sureTV = (TextView) mView.findViewById(R.id.tv_sure_to_submit);
        RelativeLayout rlCloseDialog = (RelativeLayout) mView.findViewById(R.id.close_dialog_layout);
        builder.setView(mView);
        callMeBackDialog = builder.create();
        Monitor.showDialog(callMeBackDialog);

        sureTV.setOnClickListener(v -> getPresenter().applyCallMeBack());

        rlCloseDialog.setOnClickListener(v -> hideCallMeBackDialog());
    }

    @Override
    public void showEmptyContent() {
        // The four state panels are exclusive; each show* method makes exactly one of them
        // visible.
        mViewLoading.setVisibility(View.GONE);
        mViewNetworkError.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        // The spinner reuses the animation already attached to the icon and loads it from
        // resources only when none is attached.
        mViewLoading.setVisibility(View.VISIBLE);

        View ivLoading = mViewLoading.findViewById(R.id.iv_loading);
        if (ivLoading != null) {
            Animation anim = ivLoading.getAnimation();
            if (anim == null) {
                anim = AnimationUtils.loadAnimation(mContext, R.anim.loading_anim);
            }
            ivLoading.startAnimation(anim);
        }

        mViewNetworkError.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
    }

    @Override
    public void showNetworkError() {
        mViewLoading.setVisibility(View.GONE);
        mViewNetworkError.setVisibility(View.VISIBLE);
        mLayoutEmpty.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.GONE);
    }

    @Override
    public void showNormalContent() {
        // Makes the list panel the only visible one.
        mViewLoading.setVisibility(View.GONE);
        mViewNetworkError.setVisibility(View.GONE);
        mLayoutEmpty.setVisibility(View.GONE);
        mRefreshView.setVisibility(View.VISIBLE);
        // A first page starts a list that is not yet full.
        mFooterView.setVisibility(View.GONE);
        mRefreshView.setEnableLoadMore(true);
    }

    @Override
    public void showShortToastQa(int resId) {
        showShortToast(resId);
    }

    @Override
    public void showShortToastQa(String msg) {
        showShortToast(msg);
    }

    @Override
    public void showSuccessToast(String message) {
        // The toast uses a custom layout with the message text, centred vertically, for the short
        // duration.
        View layout = LayoutInflater.from(mContext) .inflate(R.layout.toast_success_layout, null);
        TextView toastMsg = (TextView)layout.findViewById(R.id.toast_message);
        toastMsg.setText(message);
        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER_VERTICAL, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        Monitor.showToast(toast);
    }

    /**
     * An inner, non-static class, so it can read the fragment's mContext. It is a bottom-anchored
     * dialog holding the question input, a submit button and a live counter of characters left or
     * over the limit.
     */
    public class AskQuestionDialog extends Dialog {
        String normalLimitText;
        String errorLimitText;
        TextView normalLimitView;
        TextView errorLimitView;
        EditText questionInput;
        Button positiveButton;

        public AskQuestionDialog(Context context) {
            super(context, R.style.AskQuestionDialogStyle);
            setContentView(R.layout.dialog_ask_question_layout);

            this.questionInput = (EditText) findViewById(R.id.et_input_question);
            this.positiveButton = (Button) findViewById(R.id.btn_positive);
            this.normalLimitView = (TextView) findViewById(R.id.tv_input_limit_desc_normal);
            this.errorLimitView = (TextView) findViewById(R.id.tv_input_limit_desc_error);

            Resources resources =  mContext.getResources();
            this.normalLimitText = resources.getString(R.string.input_limit_desc_normal);
            this.errorLimitText = resources.getString(R.string.input_limit_desc_error);

            // Starts the counter at the full limit, so an empty input shows 400.
            normalLimitView.setText(String.format(normalLimitText, LiveRoomQuestionAndAnswerFragment.MAX_INPUT_TEXT_LEN));

            questionInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // A positive or zero difference means characters are left; a negative one
                    // means too many. Example: 390 characters gives 10 in the normal text; 405
                    // gives -5, shown as 5 in the error text.
                    int result = MAX_INPUT_TEXT_LEN - editable.length();
                    if (result >= 0) {
                        normalLimitView.setText(String.format(normalLimitText, result));
                        normalLimitView.setVisibility(View.VISIBLE);
                        errorLimitView.setVisibility(View.GONE);
                    } else {
                        errorLimitView.setText(String.format(errorLimitText, -result));
                        normalLimitView.setVisibility(View.GONE);
                        errorLimitView.setVisibility(View.VISIBLE);
                    }

                }
            });
            // The window is anchored to the bottom of the screen, where the soft keyboard opens.
            getWindow().setGravity(Gravity.BOTTOM);
        }

        public EditText getQuestionInput() {
            return questionInput;
        }
        public Button getPositiveButton() {
            return positiveButton;
        }

        public void showInputKeyboard() {
            if (questionInput != null) {
                // The input is made focusable before requestFocus, because showSoftInput acts only
                // on a focused view.
                questionInput.setFocusable(true);
                questionInput.setFocusableInTouchMode(true);
                questionInput.requestFocus();
                InputMethodManager inputMethodManager = (InputMethodManager) questionInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(questionInput, 0);
            }
        }

        public void hideInputKeyboard() {
            if (questionInput != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) questionInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(questionInput.getWindowToken(), 0);
            }
        }

        @Override
        public void dismiss() {
            hideInputKeyboard();
            super.dismiss();
        }

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                Monitor.dismissDialog(this);
            }

            return super.onKeyDown(keyCode, event);
        }
    }

    //------------------------ patch lines ---------inserted by LeDe-Patch-System------------------------
    static LedeIncementalChange $ledeIncementalChange;
}
