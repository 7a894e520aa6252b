/*
 * Drives the live feed tab against the local server on Robolectric's main looper. open() shows
 * room 7's fragment and returns once the presenter's holder list has its first page. The helpers
 * read that same list, and text and strategy build the JSON bodies to post. A post shows up only
 * after advance lets the fragment's poll run and waitFor sees the change.
 */
package com.netease.pluginliveroom.liveroommvp.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginbasiclib.http.HttpHelper;
import com.netease.pluginliveroom.model.LiveHolder;
import com.netease.pluginliveroom.view.ProgressImageView;

import org.elteria.apkplug.framework.FrameworkFactory;
import org.elteria.apkplug.service.StartActivityService;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomLiveFragmentTest extends TabTestSupport {
    private LiveRoomLiveFragment live;

    private void open() throws InterruptedException {
        live = new LiveRoomLiveFragment();
        live.setInfo(7, "黄金直播间", 1080);
        show(live);
        // Waits for the first page, since the tests read feed() right after open returns.
        waitFor("the feed", () -> !feed().isEmpty());
    }

    private List<LiveHolder> feed() {
        return live.getPresenter().getLiveHolders();
    }

    /** The feed as shown: content ids, "-" for a day separator. */
    private String shown() {
        StringBuilder out = new StringBuilder();
        for (LiveHolder holder : feed()) {
            // Separators (type 1001) print as "-" and other rows as content ids, space-joined: a
            // separator followed by 122 and 121 gives "- 122 121".
            out.append(out.length() > 0 ? " " : "").append(holder.getLiveType() == 1001 ? "-" : String.valueOf(holder.getContentId()));
        }
        return out.toString();
    }

    private LiveHolder entry(int contentId) {
        for (LiveHolder holder : feed()) {
            if (holder.getContentId() == contentId && holder.getLiveType() != 1001) {
                return holder;
            }
        }
        throw new AssertionError("no entry " + contentId);
    }

    private ListView list() {
        return (ListView) live.getView().findViewById(R.id.list_view);
    }

    private static String text(String content) {
        return "{\"liveType\":1,\"liveVo\":{\"content\":\"张三：" + content + "\"}}";
    }

    private static String strategy(int opType, String wareId, int referId) {
        // referId is the content id of the entry the signal acts on, or 0 for none.
        return "{\"liveType\":2,\"referId\":" + referId + ",\"strategyVo\":{\"partnerId\":\"hht\",\"wareId\":\"" + wareId
                + "\",\"wareDesc\":\"粤贵银\",\"opType\":" + opType + ",\"status\":1,\"price\":\"4260\",\"upPrice\":\"4330\",\"downPrice\":\"4220\"}}";
    }

    @Test
    public void feedShowsNewestFirstByDayWithThePinThenGrowsThroughThePollAndLoadMore() throws Exception {
        // Ten posts a minute apart on one day. The first load shows them as 113 to 122 under their
        // own separator, above the seeded 103 to 112.
        for (int i = 0; i < 10; i++) {
            server.post(7, "{\"liveType\":1,\"createTime\":\"2024-01-03 09:0" + i + ":00\",\"liveVo\":{\"content\":\"张三：早评" + i + "\"}}");
        }
        open();
        assertEquals("- 122 121 120 119 118 117 116 115 114 113 - 112 111 110 109 108 107 106 105 104 103", shown());
        waitFor("the pin", () -> "张三：本周策略汇总 >".equals(
                ((TextView) live.getView().findViewById(R.id.top_view_live_content)).getText().toString()));
        // The pin's click goes through the host's openUri, which the support class records in
        // openedUris.
        live.getView().findViewById(R.id.top_view_live).performClick();
        assertEquals(List.of("http://live.example/news/2"), openedUris);

        int posted = server.post(7, text("午盘开始"));
        // Five seconds of looper time makes the fragment's poll due.
        advance(5000);
        waitFor("the new entry", () -> feed().get(0).getContentId() == posted);
        // The new post tops the feed with no separator of its own, just above the one that heads
        // 122.
        assertTrue(shown().startsWith(posted + " - 122 121"));
        assertEquals("刚刚", entry(posted).getDisplayTime());

        live.getPresenter().onListViewLoadMore();
        waitFor("the older page", () -> shown().endsWith("103 102 101"));
        // The footer is the adapter's last row; it stays GONE while older pages may remain.
        View footer = list().getAdapter().getView(list().getCount() - 1, null, list());
        assertEquals(View.GONE, footer.getVisibility());
        // Nothing older is left: the footer turns visible and the feed's tail stays as it was.
        live.getPresenter().onListViewLoadMore();
        waitFor("the end of the feed", () -> footer.getVisibility() == View.VISIBLE);
        assertTrue(shown().endsWith("103 102 101"));
    }

    @Test
    public void pulledStrategiesUpdateTheOrdersTheyReferToAndExpiryNoticesMarkThem() throws Exception {
        open();
        assertEquals(1, entry(110).getQuickTradeLabel());

        int newer = server.post(7, strategy(1, "LSAG100g", 0));
        advance(5000);
        waitFor("the new buy", () -> feed().get(0).getContentId() == newer);
        assertEquals(1, entry(newer).getQuickTradeLabel());
        // The label moves from 110 to the newer post.
        assertEquals(0, entry(110).getQuickTradeLabel());

        server.expire(7, 110);
        server.post(7, strategy(5, "LSAG100g", newer));
        server.post(7, strategy(3, "SP100g", 101));
        advance(5000);
        // Waits on the last change only; the checks below assume the same poll also brought the
        // expiry of 110 and the update to newer.
        waitFor("the close", () -> entry(101).getStrategyVo().getStatus() == 0);
        assertEquals(4, entry(newer).getStrategyVo().getStatus());
        assertEquals(0, entry(105).getStrategyVo().getStatus());
        assertEquals(2, entry(110).getStrategyVo().getStatus());
        assertEquals(0, entry(newer).getQuickTradeLabel());
    }

    @Test
    public void tappingAPostsPictureOpensTheViewerOnItsOriginal() throws Exception {
        List<Intent> started = new ArrayList<>();
        // Records the intents the plug-in hands the host instead of starting them.
        FrameworkFactory.getInstance().getFramework().getSystemBundleContext().registerService(StartActivityService.class.getName(),
                (StartActivityService) (packageName, intent) -> started.add(intent), null);
        open();
        // Adapter positions count the list's header views before the feed rows.
        int row = feed().indexOf(entry(102)) + list().getHeaderViewsCount();
        list().getAdapter().getView(row, null, list()).findViewById(R.id.layout_live_img).performClick();
        assertEquals(1, started.size());
        assertTrue(started.get(0).getStringExtra("post").contains("http://" + System.getProperty(HttpHelper.SERVER_PROPERTY) + "/i/1.jpg"));

        // Built from the recorded intent; its pager holds one page, whose image must load before
        // the tap.
        PostImagesViewActivity viewer = Robolectric.buildActivity(PostImagesViewActivity.class, started.get(0)).setup().get();
        ViewPager pager = (ViewPager) viewer.findViewById(R.id.viewpager);
        assertEquals(1, pager.getAdapter().getCount());
        ProgressImageView picture = (ProgressImageView) pager.getChildAt(0);
        waitFor("the picture", () -> picture.getImageView().getDrawable() != null);
        picture.getImageView().performClick();
        assertTrue(viewer.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured for real, so the link has its place
    public void tappingALinkInAPostOpensItThroughTheHost() throws Exception {
        open();
        View row = list().getAdapter().getView(feed().indexOf(entry(111)) + list().getHeaderViewsCount(), null, list());
        // Exact width 1080 and free height, then a layout pass, so the text has lines and the tap
        // offsets below hit real characters.
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        View content = row.findViewById(R.id.layout_live_content);
        tap(content, 150, 8); // on the plain text after the link
        assertTrue(openedUris.isEmpty());
        tap(content, 30, 8); // on "原油直播间"
        assertEquals(List.of("ntesfa://liveRoom?roomId=8"), openedUris);
    }

    private static void tap(View view, float x, float y) {
        // Down and up share one time and one point, given in the view's own coordinates.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
    }
}
