/*
 * Shows a warning dialog with an icon, a function description, an access description, and
 * positive, negative and close buttons, styled with CustomDialog. Values go in through setters,
 * usually via Builder, whose AlertParams collects them and copies them onto a new dialog in apply.
 * Only bindViews pushes them into views, and onCreate runs it after setting the
 * alert_dialog_with_image layout, so setters called after the dialog is created do not change what
 * is shown. Clicks land in onClick, which calls the matching listener and then hands the dialog to
 * Monitor.dismissDialog. The exception is a negative click with skipDismiss set, which leaves the
 * dialog open. show and dismiss swallow any exception from the platform calls.
 */
package com.netease.pluginliveroom.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.evvilix.liveroom.R;

public class WithImageWarnDialog extends Dialog implements View.OnClickListener {
    /**
     * Patch hook. When it is non-null and isNeedPatch accepts a method id, accessDispatch runs
     * instead of that method's body.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Read once in the constructor. It is used by show() before the dialog is created, as well as
     * by onCreate and bindViews.
     */
    private Window window;
    private ImageView imageView;
    private TextView funcDescView;
    private TextView accessDescView;
    private Button positiveButton;
    private Button negativeButton;
    private Button closeButton;
    private Drawable icon;
    private CharSequence funcDesc;
    private CharSequence accessDesc;
    private CharSequence positiveText;
    private OnClickListener positiveListener;
    private CharSequence negativeText;
    private OnClickListener negativeListener;
    /**
     * -1 means no animation was requested; AlertParams forwards only values of 0 or more.
     */
    private int windowAnim = -1;
    /**
     * Fixed at CENTER and applied to the window on every show().
     */
    private int gravity = Gravity.CENTER;
    /**
     * When true, a negative-button click calls negativeListener and leaves the dialog open.
     */
    private boolean skipDismiss;

    public WithImageWarnDialog(Context context) {
        super(context, R.style.CustomDialog);
        initWindow();
    }


    /**
     * Called from the constructor, so window is set before show(), onCreate or bindViews read it.
     */
    private void initWindow() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 267248023, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 267248023, new Object[0]);
            return;
        }
        window = this.getWindow();
    }

    /**
     * 绑定所有的View
     */
    private void bindViews() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1948497481, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, 1948497481, new Object[0]);
            return;
        }
        // These lookups go through the window, so they find the views only after onCreate has set
        // the content view.
        imageView = (ImageView) window.findViewById(R.id.iv_warn);
        funcDescView = (TextView) window.findViewById(R.id.tv_func_desc);
        accessDescView = (TextView) window.findViewById(R.id.tv_access_desc);
        positiveButton = (Button) window.findViewById(R.id.btn_positive);
        negativeButton = (Button) window.findViewById(R.id.btn_negative);
        closeButton = (Button) window.findViewById(R.id.btn_close);
        //赋值
        imageView.setImageDrawable(icon);
        // Only an empty String hides the view: "".equals is false for null and for an empty
        // CharSequence of any other class, so those leave the view visible. When only funcDesc is
        // hidden, the access text takes LEFT | FILL gravity.
        if("".equals(funcDesc)){
            funcDescView.setVisibility(View.GONE);
            accessDescView.setGravity(Gravity.LEFT | Gravity.FILL);
        }else{
            funcDescView.setText(funcDesc);
        }
        // Mirrors the check above. If both descriptions are empty Strings, both views are hidden.
        if("".equals(accessDesc)){
            accessDescView.setVisibility(View.GONE);
            funcDescView.setGravity(Gravity.LEFT | Gravity.FILL);
        }else{
            accessDescView.setText(accessDesc);
        }
        // Text and this listener are set on all three buttons whatever the content, so a null
        // positiveText leaves the positive button without text.
        positiveButton.setText(positiveText);
        positiveButton.setOnClickListener(this);
        negativeButton.setText(negativeText);
        negativeButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Only non-empty button text forces VISIBLE. With empty text, the button keeps the
        // visibility the layout gives it.
        if (!TextUtils.isEmpty(positiveText)) {
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(this);
            positiveButton.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(negativeText)) {
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(this);
            negativeButton.setVisibility(View.VISIBLE);
        }

    }

    public void setWindowAnim(int windowAnim) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1722262060, new Object[]{windowAnim})) {
            $ledeIncementalChange.accessDispatch(this, 1722262060, new Object[]{windowAnim});
            return;
        }
        this.windowAnim = windowAnim;
    }

    public void setIcon(Drawable icon) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1458294084, new Object[]{icon})) {
            $ledeIncementalChange.accessDispatch(this, 1458294084, new Object[]{icon});
            return;
        }
        this.icon = icon;
    }

    public void setFuncDesc(CharSequence funcDesc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -1041748574, new Object[]{funcDesc})) {
            $ledeIncementalChange.accessDispatch(this, -1041748574, new Object[]{funcDesc});
            return;
        }
        this.funcDesc = funcDesc;
    }

    public void setAccessDesc(CharSequence accessDesc) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -459184190, new Object[]{accessDesc})) {
            $ledeIncementalChange.accessDispatch(this, -459184190, new Object[]{accessDesc});
            return;
        }
        this.accessDesc = accessDesc;
    }

    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -602756459, new Object[]{text, listener})) {
            $ledeIncementalChange.accessDispatch(this, -602756459, new Object[]{text, listener});
            return;
        }
        // A null text leaves both the earlier text and the earlier listener unchanged. A non-null
        // text replaces both, even when listener is null.
        if (text != null) {
            this.positiveText = text;
            this.positiveListener = listener;
        }
    }

    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 555685593, new Object[]{text, listener})) {
            $ledeIncementalChange.accessDispatch(this, 555685593, new Object[]{text, listener});
            return;
        }
        // Follows the same null rule as setPositiveButton.
        if (text != null) {
            this.negativeText = text;
            this.negativeListener = listener;
        }
    }

    /**
     * 设置点击否定按钮之后不关闭对话框
     */
    public void setSkipDismiss(boolean skipDismiss) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, 1431730028, new Object[]{skipDismiss})) {
            $ledeIncementalChange.accessDispatch(this, 1431730028, new Object[]{skipDismiss});
            return;
        }
        this.skipDismiss = skipDismiss;
    }

    /**
     * Lets a patch call the superclass implementations of the overridden methods.
     */
    public Object _access$super(Object target, int methodId, Object[] args) {
        // Each id equals the one checked at the top of show, dismiss and onCreate respectively, so
        // a patch can still call the Dialog implementation.
        if (methodId == -340027132) {
            super.show();
        } else if (methodId == -1373052399) {
            super.dismiss();
        } else if (methodId == -641568046) {
            super.onCreate((Bundle) args[0]);
        }
        return null;
    }

    /**
     * 隐藏对话框
     */
    @Override
    public void dismiss() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1373052399, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1373052399, new Object[0]);
            return;
        }
        // Any exception thrown while the platform closes the dialog is caught and dropped, so the
        // caller never sees it.
        try {
            super.dismiss();
        } catch (Exception e) {
        }
    }



    @Override
    @TransformedDCSDK
    public void onClick(View v) {
        // When Monitor.onViewClick reports the click as handled, no listener runs. Every exit path
        // below calls Monitor.onViewClickEnd(null).
        if(Monitor.onViewClick(v)){
            Monitor.onViewClickEnd(null);
            return;
        }
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1912803358, new Object[]{v})) {
            $ledeIncementalChange.accessDispatch(this, -1912803358, new Object[]{v});
            Monitor.onViewClickEnd(null);
            return;
        }
        // Buttons are told apart by view id. The positive listener receives Dialog.BUTTON_POSITIVE
        // and runs before the dialog goes to Monitor.dismissDialog.
        if (v.getId() == R.id.btn_positive) {
            if (positiveListener != null) {
                positiveListener.onClick(this, Dialog.BUTTON_POSITIVE);
            }
            Monitor.dismissDialog(this);
        } else if (v.getId() == R.id.btn_negative) {
            if (negativeListener != null) {
                negativeListener.onClick(this, Dialog.BUTTON_NEGATIVE);
            }
            // Returns without the dismiss call, but still ends the click with onViewClickEnd.
            if (skipDismiss) {
                Monitor.onViewClickEnd(null);return;
            }
            Monitor.dismissDialog(this);
        } else {
            // The close button, and any other view wired to this listener, hands the dialog to
            // Monitor.dismissDialog without calling a listener.
            Monitor.dismissDialog(this);
        }
        Monitor.onViewClickEnd(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
            return;
        }
        // The content view must be set before bindViews, which looks up its views through the
        // window.
        super.onCreate(savedInstanceState);
        window.setContentView(R.layout.alert_dialog_with_image);
        bindViews();

    }

    @Override
    public void show() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -340027132, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -340027132, new Object[0]);
            return;
        }
        try {
            // Gravity is applied on every show, before the window is displayed. An exception from
            // either call is swallowed.
            window.setGravity(gravity);
            super.show();
        } catch (Exception e) {
        }
    }


    /**
     * Collects values into AlertParams and copies them onto a new WithImageWarnDialog in create.
     * Each call to create builds a separate dialog from the same params.
     */
    public static class Builder {
        static LedeIncementalChange $ledeIncementalChange;
        private final Context context;
        protected AlertParams params;

        public Builder(Context context) {
            this.context = context;
            params = new AlertParams(context);
        }

        /**
         * 设置图标
         */
        public Builder setIconRes(int iconRes) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -1225788095, new Object[]{iconRes})) {
                return (Builder) $ledeIncementalChange.accessDispatch(this, -1225788095, new Object[]{iconRes});
            }
            // Resolves the drawable when called, through the builder's context, then stores it
            // exactly as setIcon does.
            return setIcon(context.getResources().getDrawable(iconRes));
        }

        /**
         * 设置图标
         */
        public Builder setIcon(Drawable icon) {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1082463778, new Object[]{icon})) {
                return (Builder) $ledeIncementalChange.accessDispatch(this, 1082463778, new Object[]{icon});
            }
            params.icon = icon;
            return this;
        }

        /**
         * 设置功能描述
         */
        public Builder setFuncDesc(CharSequence message) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 1021470080, new Object[]{message})) {
                return (Builder) $ledeIncementalChange.accessDispatch(this, 1021470080, new Object[]{message});
            }
            params.funcDesc = message;
            return this;
        }

        /**
         * 设置访问权限描述
         */
        public Builder setAccessDesc(CharSequence message) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 1361883040, new Object[]{message})) {
                return (Builder) $ledeIncementalChange.accessDispatch(this, 1361883040, new Object[]{message});
            }
            params.accessDesc = message;
            return this;
        }
        /**
         * set positive button
         */
        public Builder setPositiveButton(CharSequence text,
                                         DialogInterface.OnClickListener listener) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -1552794637, new Object[]{text, listener})) {
                return (Builder) $ledeIncementalChange.accessDispatch(this, -1552794637, new Object[]{text, listener});
            }
            // Stored even when null. apply forwards the pair only when text is non-null.
            params.positiveText = text;
            params.positiveListener = listener;
            return this;
        }

        /**
         * setNegativeButton
         */
        public Builder setNegativeButton(CharSequence text,
                                         DialogInterface.OnClickListener listener) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 359877175, new Object[]{text, listener})) {
                return (Builder) $ledeIncementalChange.accessDispatch(this, 359877175, new Object[]{text, listener});
            }
            // Follows the same rule as setPositiveButton: stored as given, and forwarded only with
            // non-null text.
            params.negativeText = text;
            params.negativeListener = listener;
            return this;
        }

        /**
         * set skip dismiss
         */
        public Builder setSkipDismiss(boolean skip) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, -219818934, new Object[]{skip})) {
                return (Builder) $ledeIncementalChange.accessDispatch(this, -219818934, new Object[]{skip});
            }
            // apply forwards only true, so false leaves the dialog at its own default, which is
            // also false.
            params.skipDismiss = skip;
            return this;
        }

        /**
         * create dialog
         */
        public WithImageWarnDialog create() {
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 937359576, new Object[0])) {
                return (WithImageWarnDialog) $ledeIncementalChange.accessDispatch(this, 937359576, new Object[0]);
            }
            // The dialog gets the builder's context, so CustomDialog is resolved against that
            // context's theme and resources.
            WithImageWarnDialog dialog = new WithImageWarnDialog(context);
            params.apply(dialog);
            return dialog;
        }


        /**
         * The parameters for the warn dialog.
         */
        protected static class AlertParams {
            static LedeIncementalChange $ledeIncementalChange;
            public final LayoutInflater inflater;
            public final Context context;
            public boolean cancelable;
            public OnCancelListener cancelListener;
            public int windowAnim = -1;
            public OnKeyListener keyListener;
            public Drawable icon;
            public CharSequence funcDesc;
            public CharSequence accessDesc;
            public CharSequence negativeText;
            public OnClickListener negativeListener;
            public CharSequence positiveText;
            public OnClickListener positiveListener;
            public boolean skipDismiss;

            public AlertParams(Context context) {
                this.context = context;
                // Starts true, and no Builder method shown changes it, so built dialogs are
                // cancelable.
                cancelable = true;
                inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            }

            public void apply(WithImageWarnDialog dialog) {
                if ($ledeIncementalChange != null
                        && $ledeIncementalChange.isNeedPatch(this, -1994227184, new Object[]{dialog})) {
                    $ledeIncementalChange.accessDispatch(this, -1994227184, new Object[]{dialog});
                    return;
                }
                if (keyListener != null) {
                    dialog.setOnKeyListener(keyListener);
                }
                // The -1 default fails this test, so no animation value reaches the dialog unless
                // one was assigned.
                if (windowAnim >= 0) {
                    dialog.setWindowAnim(windowAnim);
                }
                // Icon, both descriptions, the cancelable flag and the cancel listener are copied
                // even when null or left at their defaults.
                dialog.setIcon(icon);
                dialog.setFuncDesc(funcDesc);
                dialog.setAccessDesc(accessDesc);
                dialog.setCancelable(cancelable);
                dialog.setOnCancelListener(cancelListener);
                // Buttons are forwarded only with non-null text, which matches the null rule
                // inside the dialog's own setters.
                if (negativeText != null) {
                    dialog.setNegativeButton(negativeText, negativeListener);
                }
                if (positiveText != null) {
                    dialog.setPositiveButton(positiveText, positiveListener);
                }
                if (skipDismiss) {
                    dialog.setSkipDismiss(true);
                }
            }
        }

    }
}
