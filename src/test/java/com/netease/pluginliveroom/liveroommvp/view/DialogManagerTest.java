/*
 * Shows each kind of dialog that DialogManager builds on a plain Robolectric activity, and checks
 * the texts it displays and which clicks close it. A single listener records the which value of
 * every button click into clicks, so each check reads the next index. Views are found by resource
 * id or, where no id is known, by searching the view tree for a TextView with the given text.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.view.WithImageWarnDialog;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The dialogs of DialogManager: what they show, and which button closes them. */
@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {
    private final Activity activity = Robolectric.setupActivity(Activity.class);
    private final DialogManager manager = new DialogManager(activity);
    private final List<Integer> clicks = new ArrayList<>();
    /**
     * Records only the button code passed to onClick and ignores the dialog argument.
     */
    private final DialogInterface.OnClickListener record = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            clicks.add(which);
        }
    };

    /**
     * Depth-first search, visiting children in index order, that returns the first TextView whose
     * text equals the argument, or null.
     */
    private static TextView withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void warnDialogShowsItsTextsAndClosesOnItsButtons() {
        // Arguments are title, message, negative text and listener, then positive text and
        // listener.
        WithImageWarnDialog dialog = manager.showWarnDialog("标题", "没有权限", "取消", record, "申请", record);
        assertTrue(dialog.isShowing());
        assertEquals("标题", text(dialog, R.id.tv_func_desc));
        assertEquals("没有权限", text(dialog, R.id.tv_access_desc));
        assertEquals("取消", text(dialog, R.id.btn_negative));
        dialog.findViewById(R.id.btn_positive).performClick();
        assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));
        assertFalse(dialog.isShowing());

        // with skipDismiss the negative button only reports; the close button still closes
        dialog = manager.showWarnDialog("", "内容", "取消", record, "确认", record, true);
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_func_desc).getVisibility());
        dialog.findViewById(R.id.btn_negative).performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(1));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void alertPersistentAndLoadingDialogs() {
        // The first pair's listener is null here. Clicking the second pair's text reports
        // BUTTON_NEGATIVE and closes the dialog, so in this dialog the second pair acts as the
        // negative button.
        Dialog alert = manager.showAlertDialog("视频播放出错了", "请反馈给直播间助理", "关闭", null, "我知道了", record, true);
        View content = alert.getWindow().getDecorView();
        assertTrue(withText(content, "视频播放出错了") != null && withText(content, "请反馈给直播间助理") != null);
        withText(content, "我知道了").performClick();
        assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(0));
        assertFalse(alert.isShowing());

        // The returned dialog is not kept; isPersistentDialogShowing and dismissPersistentDialog
        // work on the dialog the manager holds itself.
        manager.showPersistentDialog("", "是否继续观看？", "取消播放", null, "确定播放", record, true);
        assertTrue(manager.isPersistentDialogShowing());
        manager.dismissPersistentDialog();
        assertFalse(manager.isPersistentDialogShowing());

        Dialog loading = manager.showLoadingDialog("加载中");
        assertEquals("加载中", text(loading, R.id.tipTextView));
        // dismissLoadingDialog closes the same dialog object that showLoadingDialog returned.
        manager.dismissLoadingDialog();
        assertFalse(loading.isShowing());
    }
}
