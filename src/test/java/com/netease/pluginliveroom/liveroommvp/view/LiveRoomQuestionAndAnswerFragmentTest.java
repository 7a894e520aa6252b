/*
 * Tests the question-and-answer tab against the local server. It covers the list of my questions,
 * asking one and getting its answer through the poll, the input checks, the call-me-back request,
 * and paging of a list that began empty. Rows are read from the presenter's data. ask opens the
 * dialog, lets 300 ms pass and submits. The toast helpers read either a custom toast view or a
 * plain toast's text.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginliveroom.http.request.SendNewQuestionRequest;
import com.netease.pluginliveroom.model.NPMGetQa;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomQuestionAndAnswerFragmentTest extends TabTestSupport {
    private LiveRoomQuestionAndAnswerFragment qa;

    private List<NPMGetQa> rows() {
        return qa.getPresenter().getData();
    }

    private void open() throws InterruptedException {
        qa = new LiveRoomQuestionAndAnswerFragment();
        qa.setRoomId(7);
        qa.setScreenWidth(1080);
        show(qa);
        // Returns once the first rows are in.
        waitFor("my questions", () -> !rows().isEmpty());
    }

    /** Taps "我要提问" and, after a moment to type, submits the text. */
    private Dialog ask(String text) {
        qa.getView().findViewById(R.id.tv_ask_question).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        advance(300);
        submit(dialog, text);
        return dialog;
    }

    private static void submit(Dialog dialog, String text) {
        ((EditText) dialog.findViewById(R.id.et_input_question)).setText(text);
        dialog.findViewById(R.id.btn_positive).performClick();
    }

    private static String customToast() {
        // For toasts built on a custom view; plain toasts are read with getTextOfLatestToast.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_message)).getText().toString();
    }

    private static String repeat(int n) {
        // Makes n NUL characters and replaces each with 字, so repeat(3) is "字字字".
        return new String(new char[n]).replace('\0', '字');
    }

    @Test
    public void listsMyQuestionsAndAnAskedOneGetsItsAnswerThroughThePoll() throws Exception {
        open();
        List<String> questions = new ArrayList<>();
        for (NPMGetQa row : rows()) {
            questions.add(row.getQuestion());
        }
        assertEquals(List.of("现货白银的手续费是多少？", "今天还会有策略吗？"), questions);
        ListView list = (ListView) qa.getView().findViewById(R.id.refresh_list);
        // Row 0 has no answer, so its answer layout is gone; row 1 shows one.
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.answer_layout).getVisibility());
        View answered = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, answered.findViewById(R.id.answer_layout).getVisibility());
        assertEquals("会的，开盘后留意直播。", ((TextView) answered.findViewById(R.id.answer_content)).getText().toString());

        // The spaces around the text are dropped before it is stored, as the next checks show.
        Dialog dialog = ask("  白银周线怎么看？ ");
        waitFor("my new question", () -> rows().size() == 3);
        assertEquals("白银周线怎么看？", rows().get(0).getQuestion());
        // Status 0 is the unanswered state that the poll later changes.
        assertEquals(0, rows().get(0).getStatus());
        assertEquals("提问成功", customToast());
        assertFalse(dialog.isShowing());

        Thread.sleep(2100); // the analyst answers after the seed's answerDelayMs
        // A minute of looper time makes the poll due.
        advance(60000);
        waitFor("the answer", () -> rows().get(0).getStatus() != 0);
        // The answer updates the row in place and adds none.
        assertEquals(3, rows().size());
        assertEquals("张三：短线关注4300附近的支撑。", rows().get(0).getAnswer());
    }

    @Test
    public void refusesAnEmptyOrOverlongQuestionAndSendsOneOf400Characters() throws Exception {
        open();
        Dialog dialog = ask("   ");
        // Text of only spaces counts as empty input and is refused with a plain toast.
        settle();
        assertEquals(qa.getString(R.string.empty_input), ShadowToast.getTextOfLatestToast());

        submit(dialog, repeat(401));
        // 401 characters are over the 400 limit by one, and the dialog shows this.
        assertEquals("已超出1字", ((TextView) dialog.findViewById(R.id.tv_input_limit_desc_error)).getText().toString());
        assertEquals(qa.getString(R.string.question_too_long), ShadowToast.getTextOfLatestToast());
        submit(dialog, " " + repeat(400)); // the limit counts what was typed, spaces included
        assertEquals(qa.getString(R.string.question_too_long), ShadowToast.getTextOfLatestToast());
        settle();
        // Neither refused text was sent, and the dialog stays open for another try.
        assertEquals(2, rows().size());
        assertTrue(dialog.isShowing());

        submit(dialog, repeat(400));
        waitFor("the question", () -> rows().size() == 3);
        // Exactly 400 characters are accepted and stored whole.
        assertEquals(repeat(400), rows().get(0).getQuestion());
    }

    @Test
    public void callMeBackIsSentOnceAndARepeatGetsTheServersReason() throws Exception {
        open();
        qa.getView().findViewById(R.id.tv_call_me_back).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_sure_to_submit).performClick();
        // The dialog closes once the request has been answered.
        waitFor("the request", () -> !dialog.isShowing());
        assertEquals("提交成功", customToast());

        qa.getView().findViewById(R.id.tv_call_me_back).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_to_submit).performClick();
        waitFor("the refusal", () -> "已提交，请勿重复提交".equals(ShadowToast.getTextOfLatestToast()));
        // On the refusal the confirm dialog stays open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aListFirstFoundEmptyPagesOnOnceItFillsUp() throws Exception {
        qa = new LiveRoomQuestionAndAnswerFragment();
        qa.setRoomId(8); // no questions of mine yet
        show(qa);
        waitFor("the empty list", () -> qa.getView().findViewById(R.id.layout_empty).getVisibility() == View.VISIBLE);
        for (int i = 0; i < 21; i++) {
            // These go straight to the server, so the open tab has not seen them; each response is
            // closed.
            HttpHelper.getInstance().newCall(new SendNewQuestionRequest(8, "问题" + i)).execute().close();
        }
        // Showing the tab again reloads the list.
        qa.setUserVisibleHint(true); // the tab is shown again
        // A page holds 20 rows.
        waitFor("the first page", () -> rows().size() == 20);
        ((ListView) qa.getView().findViewById(R.id.refresh_list)).setSelection(19);
        // Scrolling to the last row loads the next page; the oldest question, 问题0, comes last.
        waitFor("the next page", () -> rows().size() == 21);
        assertEquals("问题0", rows().get(20).getQuestion());
    }
}
