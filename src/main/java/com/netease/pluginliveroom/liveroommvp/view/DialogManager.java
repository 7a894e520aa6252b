/*
 * Keeps at most one live instance each of a loading spinner, an image-headed warning dialog, a
 * persistent dialog and an alert dialog for one Context. Each show method first dismisses the
 * previous dialog of the same kind if it is still on screen. It then builds a new one, shows it
 * through Monitor.showDialog and stores it in its field. The dismiss and is-showing methods
 * therefore act on the latest dialog of each kind. The four kinds live in separate fields, so
 * showing one kind never closes another, and a button whose label is empty is not set on the
 * builder.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.evvilix.liveroom.R;
import com.netease.pluginbasiclib.view.CustomAlertDialog;
import com.netease.pluginliveroom.util.LiveRoomUtils;
import com.netease.pluginliveroom.view.WithImageWarnDialog;

public class DialogManager {
    /**
     * Each field holds the most recent dialog of its kind; the next show call of that kind
     * replaces it, and the dismiss and showing checks read it.
     */
    private Dialog alertDialog;
    private Dialog loadingDialog;
    private Dialog persistentDialog;

    private WithImageWarnDialog warnDialog;

    /**
     * Used to inflate the loading layout, load its animation and construct every dialog and
     * builder.
     */
    Context context;
    public DialogManager(Context aContext){
        context = aContext;
    }
    /**
     * 显示进度框
     */
    public Dialog showLoadingDialog(String text){
        // Delegates with cancelable false, so the back key does not close the spinner.
        return showLoadingDialog(text,false);
    }
    /**
     * 显示进度框（可点击取消）
     */
    public Dialog showLoadingDialog(String text, boolean cancelable){

        // Closes an older spinner through dismissLoadingDialog so spinners never stack and a
        // detached-window failure is absorbed there.
        if(loadingDialog!=null && loadingDialog.isShowing()){
            dismissLoadingDialog();
        }

        // Inflated with no parent; the fill-parent layout params are supplied later in
        // setContentView instead.
        View v = LayoutInflater.from(context)
                .inflate(R.layout.dialog_loading, null);
        LinearLayout dialogView = (LinearLayout) v
                .findViewById(R.id.dialog_view);
        ImageView img = (ImageView) v.findViewById(R.id.img);
        TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        // The animation starts on the image before the dialog is shown, so it is already running
        // when the spinner appears.
        img.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.loading_anim));
        tipTextView.setText(text);

        loadingDialog = new Dialog(context, R.style.loading_dialog);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setContentView(v, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        Monitor.showDialog(loadingDialog);

        return loadingDialog;
    }

    /**
     * Same as the full overload with isSkipDismiss false.
     */
    public WithImageWarnDialog showWarnDialog(CharSequence title, CharSequence info,
                                       CharSequence negativeButton, DialogInterface.OnClickListener negativeClickListener,
                                       CharSequence positiveButton,DialogInterface.OnClickListener positiveClickListener){
        return showWarnDialog(title, info, negativeButton, negativeClickListener, positiveButton, positiveClickListener, false);
    }
    public WithImageWarnDialog showWarnDialog(CharSequence title, CharSequence info,
                                       CharSequence negativeButton, DialogInterface.OnClickListener negativeClickListener,
                                       CharSequence positiveButton,DialogInterface.OnClickListener positiveClickListener, boolean isSkipDismiss) {
        // A still-visible earlier warning is dismissed before its field is overwritten, so it
        // cannot be left on screen without a reference.
        if(warnDialog!=null && warnDialog.isShowing()){
            Monitor.dismissDialog(warnDialog);
        }
        WithImageWarnDialog.Builder builder = new WithImageWarnDialog.Builder(context);
        builder.setIconRes(R.drawable.dialog_with_image_head_img);
        builder.setFuncDesc(title);
        builder.setAccessDesc(info);
        builder.setSkipDismiss(isSkipDismiss);
        // Each button is set only when its label is non-empty, so null or empty labels leave that
        // button unset.
        if(!LiveRoomUtils.isEmptyText(negativeButton)){
            builder.setNegativeButton(negativeButton,negativeClickListener);
        }
        if(!LiveRoomUtils.isEmptyText(positiveButton)){
            builder.setPositiveButton(positiveButton,positiveClickListener);
        }

        warnDialog = builder.create();
        Monitor.showDialog(warnDialog);
        return warnDialog;
    }

    /**
     * The field keeps its reference after dismissal; a later showWarnDialog sees isShowing false
     * and skips the dismiss.
     */
    public void dismissWarnDialog(){
        if(warnDialog!=null && warnDialog.isShowing()){
            Monitor.dismissDialog(warnDialog);
        }
    }

    /**
     * Built like showAlertDialog but with setIsNotClose(true) and kept in its own field, so
     * showing an alert dialog does not close it.
     */
    public Dialog showPersistentDialog(CharSequence title,CharSequence msg,
                                       CharSequence buttonStr,DialogInterface.OnClickListener buttonClickListener,
                                       CharSequence negativeButton, DialogInterface.OnClickListener negativeClickListener,
                                       boolean isBigButton) {
        if(persistentDialog!=null && persistentDialog.isShowing()){
            Monitor.dismissDialog(persistentDialog);
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
                context);
        if(!LiveRoomUtils.isEmptyText(title)){
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        if(!LiveRoomUtils.isEmptyText(buttonStr)){
            builder.setPositiveButton(buttonStr,
                    buttonClickListener);
        }
        if(!LiveRoomUtils.isEmptyText(negativeButton)){
            builder.setNegativeButton(negativeButton,
                    negativeClickListener);
        }
        // The isBigButton flag is passed to the builder's message-centre setting.
        builder.setIsMessageCenter(isBigButton);

        // True here and false in showAlertDialog; this is the only builder setting that differs
        // between the two dialogs.
        builder.setIsNotClose(true);
        persistentDialog = builder.create();
        Monitor.showDialog(persistentDialog);
        return persistentDialog;
    }
    /**
     * False both before the first showPersistentDialog call and after the dialog is dismissed.
     */
    public boolean isPersistentDialogShowing(){
        if(persistentDialog!=null && persistentDialog.isShowing())
            return true;
        return false;
    }
    public Dialog showAlertDialog(CharSequence title,CharSequence msg,
                                  CharSequence buttonStr,DialogInterface.OnClickListener buttonClickListener,
                                  CharSequence negativeButton, DialogInterface.OnClickListener negativeClickListener,
                                  boolean isBigButton){

        if(alertDialog!=null && alertDialog.isShowing()){
            Monitor.dismissDialog(alertDialog);
        }
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(
                context);
        if(!LiveRoomUtils.isEmptyText(title)){
            builder.setTitle(title);
        }
        builder.setMessage(msg);
        if(!LiveRoomUtils.isEmptyText(buttonStr)){
            builder.setPositiveButton(buttonStr,
                    buttonClickListener);
        }
        if(!LiveRoomUtils.isEmptyText(negativeButton)){
            builder.setNegativeButton(negativeButton,
                    negativeClickListener);
        }
        builder.setIsMessageCenter(isBigButton);
        // Unlike the persistent dialog, the builder is told it may close.
        builder.setIsNotClose(false);
        alertDialog = builder.create();
        Monitor.showDialog(alertDialog);
        return alertDialog;
    }

    /**
     * Dismisses only when the dialog is visible, so calling it repeatedly or before any show is
     * harmless.
     */
    public void dismissPersistentDialog(){
        if(persistentDialog!=null && persistentDialog.isShowing()){
            Monitor.dismissDialog(persistentDialog);
        }
    }

    /**
     * 进度框消失
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            try {
                // Dialog dismissal can throw IllegalArgumentException when its window is no longer
                // attached; the exception is swallowed and the reference dropped, so later calls
                // skip the dismiss.
                Monitor.dismissDialog(loadingDialog);
            } catch (IllegalArgumentException e) {
                loadingDialog = null;
            }
        }
    }

}
