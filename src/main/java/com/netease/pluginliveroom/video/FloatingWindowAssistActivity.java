/*
 * Hosts one of two playback dialogs, chosen by the int "type" extra that the two static starters
 * put into an intent launched through PluginHost. Type 2 shows an error alert whose dismissal
 * finishes the activity. Type 1 shows a persistent prompt about data charges, where cancel
 * finishes and confirm resumes playback if a network is available. A missing intent or any other
 * type finishes at once. onCreate marks the assist window as present on the video manager and
 * onDestroy clears that mark, so the flag brackets the activity's life.
 */
package com.netease.pluginliveroom.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.lede.patchbase.LedeIncementalChange;
import com.netease.pluginbasiclib.app.EVVILIXBaseActivity;
import com.netease.pluginliveroom.framework.PluginHost;
import com.netease.pluginliveroom.liveroommvp.view.DialogManager;
import com.netease.pluginliveroom.util.LiveRoomUtils;
import com.netease.pluginliveroom.video.manager.NPMVideoManagerImpl;

public class FloatingWindowAssistActivity extends EVVILIXBaseActivity {
    // Hot-patch hook: when a patch is installed, calls are routed through it.
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Values of the "type" extra; a missing extra reads as -1, which matches neither and finishes
     * the activity.
     */
    private static final int DIALOG_ALERT = 2;
    private static final int DIALOG_PERMISSION = 1;
    private DialogManager dialogManager;

    /**
     * Attached to the alert so that any dismissal of it ends the activity.
     */
    class FinishOnDismissListener implements DialogInterface.OnDismissListener {
        static LedeIncementalChange $ledeIncementalChange;

        FinishOnDismissListener() {
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            if ($ledeIncementalChange != null
                    && $ledeIncementalChange.isNeedPatch(this, 2089880052, new Object[]{dialog})) {
                $ledeIncementalChange.accessDispatch(this, 2089880052, new Object[]{dialog});
            } else {
                FloatingWindowAssistActivity.this.finish();
            }
        }
    }

    class CancelPlayListener implements DialogInterface.OnClickListener {
        static LedeIncementalChange $ledeIncementalChange;

        CancelPlayListener() {
        }

        @Override
        @TransformedDCSDK
        public void onClick(DialogInterface dialog, int which) {
            // Monitor.onDialogClickEnd runs on every path after this call, so click begin and end
            // events stay paired.
            Monitor.onDialogClick(dialog, which);
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2118725709,
                    new Object[]{dialog, new Integer(which)})) {
                $ledeIncementalChange.accessDispatch(this, 2118725709, new Object[]{dialog, new Integer(which)});
                Monitor.onDialogClickEnd(null, 0);
            } else {
                // Cancelling only closes the activity and does not touch the video manager.
                FloatingWindowAssistActivity.this.finish();
                Monitor.onDialogClickEnd(null, 0);
            }
        }
    }

    class ConfirmPlayListener implements DialogInterface.OnClickListener {
        static LedeIncementalChange $ledeIncementalChange;

        ConfirmPlayListener() {
        }

        @Override
        @TransformedDCSDK
        public void onClick(DialogInterface dialog, int which) {
            Monitor.onDialogClick(dialog, which);
            if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2118725709,
                    new Object[]{dialog, new Integer(which)})) {
                $ledeIncementalChange.accessDispatch(this, 2118725709, new Object[]{dialog, new Integer(which)});
                Monitor.onDialogClickEnd(null, 0);
            } else if (LiveRoomUtils.getNetworkType(FloatingWindowAssistActivity.this) != 0) {
                // Playback is marked to continue before it is resumed, and only then is the dialog
                // dismissed and the activity finished.
                NPMVideoManagerImpl.getInstance().setKeepPlaying(true);
                NPMVideoManagerImpl.getInstance().resumePlayback();
                FloatingWindowAssistActivity.this.dialogManager.dismissPersistentDialog();
                FloatingWindowAssistActivity.this.finish();
                Monitor.onDialogClickEnd(null, 0);
            } else {
                Monitor.showToast(Toast.makeText(FloatingWindowAssistActivity.this, "网络错误，请检查网络设置", Toast.LENGTH_SHORT));
                Monitor.onDialogClickEnd(null, 0);
            }
        }
    }

    // Lets a patch call the superclass implementations.
    public Object _access$super(Object target, int methodHash, Object[] args) {
        // The case values are the ids checked in onDestroy and onCreate; any other id calls
        // nothing and returns null.
        switch (methodHash) {
            case -1504501726:
                super.onDestroy();
                return null;
            case -641568046:
                super.onCreate((Bundle) args[0]);
                return null;
            default:
                return null;
        }
    }

    protected void bindViews() {
    }

    protected void init() {
    }

    protected void setListener() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if ($ledeIncementalChange != null
                && $ledeIncementalChange.isNeedPatch(this, -641568046, new Object[]{savedInstanceState})) {
            $ledeIncementalChange.accessDispatch(this, -641568046, new Object[]{savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        // Created before either dialog is shown, since both branches and ConfirmPlayListener use
        // it.
        this.dialogManager = new DialogManager(this);
        Intent intent = getIntent();
        if (intent != null) {
            int type = intent.getIntExtra("type", -1);
            if (type == DIALOG_ALERT) {
                this.dialogManager.showAlertDialog("视频播放出错了", "视频播放出错了,请在直播间中点击“提问”反馈给直播间助理", "关闭", null, "我知道了", null, true).setOnDismissListener(new FinishOnDismissListener());
            } else if (type == DIALOG_PERMISSION) {
                this.dialogManager.showPersistentDialog("", "您当前网络环境下将产生流量费用， 是否继续观看？", "取消播放", new CancelPlayListener(), "确定播放", new ConfirmPlayListener(), true);
            } else {
                finish();
            }
        } else {
            finish();
        }
        // Runs even when finish was just called; onDestroy then clears the flag again.
        NPMVideoManagerImpl.getInstance().setAssistWindowExists(true);
    }

    public static void startActivityForPermission(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, 319887642, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, 319887642, new Object[]{context});
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", DIALOG_PERMISSION);
        // The intent carries no component; PluginHost is given the class name to launch.
        PluginHost.getInstance().startActivity(intent, FloatingWindowAssistActivity.class.getName());
    }

    public static void startActivityForAlert(Context context) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(null, -1351744291, new Object[]{context})) {
            $ledeIncementalChange.accessDispatch(null, -1351744291, new Object[]{context});
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("type", DIALOG_ALERT);
        PluginHost.getInstance().startActivity(intent, FloatingWindowAssistActivity.class.getName());
    }

    @Override
    protected void onDestroy() {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1504501726, new Object[0])) {
            $ledeIncementalChange.accessDispatch(this, -1504501726, new Object[0]);
            return;
        }
        // Clears the flag set in onCreate so the video manager no longer sees an assist window.
        super.onDestroy();
        NPMVideoManagerImpl.getInstance().setAssistWindowExists(false);
    }
}
