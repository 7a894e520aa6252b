/*
 * Opens the programme schedule for given room ids with the local clock set to chosen times, and
 * checks which page shows. That is either the rooms and their rows with the programme on air
 * marked, the weekend and empty pages, or the network error page and its retry. localNow shifts
 * the default time zone rather than the clock, and restoreZone puts the zone back after each test.
 * rooms() reads the laid-out lists into text.
 */
package com.netease.pluginliveroom.programlist.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.evvilix.liveroom.R;
import com.netease.pluginliveroom.LocalServerSupport;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The public programme schedule, started as the room list starts it, against the local server. */
public class ProgramListActivityTest extends LocalServerSupport {
    private final TimeZone zone = TimeZone.getDefault();
    private ProgramListActivity activity;

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** Makes the local clock read the given weekday and time (a time zone offset from the real now). */
    private static void localNow(int dayOfWeek, int hour, int minute) {
        long now = System.currentTimeMillis();
        // Starts from now in UTC and moves the weekday, hour and minute within the calendar's
        // week. The difference to now becomes the zone's offset, so local time reads the target.
        Calendar wall = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        wall.setTimeInMillis(now);
        wall.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        wall.set(Calendar.HOUR_OF_DAY, hour);
        wall.set(Calendar.MINUTE, minute);
        long offset = wall.getTimeInMillis() - now;
        // Folding by a week picks the nearest such moment, within 3.5 days of now. For example,
        // with weeks from Sunday, now Sunday 10:00 UTC and Friday 21:00 asked give +131 h, folded
        // to -37 h, which lands on the Friday just gone.
        offset += offset > 3.5 * 86400000 ? -7 * 86400000L : offset < -3.5 * 86400000 ? 7 * 86400000L : 0;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    private void open(String roomIds) {
        // The room ids travel as one comma-separated "roomIds" extra.
        activity = Robolectric.buildActivity(ProgramListActivity.class, new Intent().putExtra("roomIds", roomIds)).setup().get();
    }

    private boolean shown(int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private void waitUntilShown(int id) throws InterruptedException {
        // Runs the main looper for up to 10 s, where the server reply is handled.
        for (long end = System.currentTimeMillis() + 10000; !shown(id) && System.currentTimeMillis() < end; ) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(5);
        }
        shadowOf(getMainLooper()).idle();
        assertTrue(shown(id));
    }

    /** Each room as "name: row | row", a row as "time 《name》 analysts", marked rows with a leading "*". */
    private List<String> rooms() {
        ListView rooms = (ListView) activity.findViewById(R.id.ll_parent_listview);
        int orange = activity.getResources().getColor(R.color.text_color_orange);
        List<String> out = new ArrayList<>();
        // Only laid-out children are read, so rows outside the screen would be left out.
        for (int i = 0; i < rooms.getChildCount(); i++) {
            View room = rooms.getChildAt(i);
            ListView rows = (ListView) room.findViewById(R.id.lv_child_listview);
            if (rows == null) {
                continue; // the footer
            }
            StringBuilder text = new StringBuilder(((TextView) room.findViewById(R.id.tv_room_name)).getText() + ":");
            for (int j = 0; j < rows.getChildCount(); j++) {
                View row = rows.getChildAt(j);
                TextView name = (TextView) row.findViewById(R.id.tv_program_name);
                // A row counts as marked when its name is orange, and the play icon must agree.
                boolean marked = name.getCurrentTextColor() == orange;
                assertEquals(marked, ((ImageView) row.findViewById(R.id.iv_play_icon)).getDrawable() != null);
                text.append(j == 0 ? " " : " | ").append(marked ? "*" : "")
                        .append(((TextView) row.findViewById(R.id.tv_program_time)).getText()).append(' ')
                        .append(name.getText()).append(' ')
                        .append(((TextView) row.findViewById(R.id.tv_analysts_name)).getText());
            }
            out.add(text.toString());
        }
        return out;
    }

    @Test
    public void showsTheRowsOfEachRoomWithTheCurrentOneMarked() throws Exception {
        // Wednesday 9:30 falls in 9:00 - 10:30, so that row is marked.
        localNow(Calendar.WEDNESDAY, 9, 30);
        open("7,8");
        waitUntilShown(R.id.layout_content);
        assertEquals("节目表", activity.getToolbar().getTitle());
        assertEquals(List.of("黄金直播间: *9:00 - 10:30 《早盘解读》 张三 | 14:00 - 15:00 《午后行情》 张三 | 20:00 - 21:30 《晚间直播》 张三、孙八",
                "原油直播间: 20:30 - 22:00 《EIA解读》 孙八"), rooms());
        // the marked row, recycled for another programme, loses its mark
        ListView rows = (ListView) ((ListView) activity.findViewById(R.id.ll_parent_listview)).getChildAt(0).findViewById(R.id.lv_child_listview);
        // Row 0's marked view is passed back as the recycled view for row 1, which must come out
        // black with no icon.
        View row = rows.getAdapter().getView(1, rows.getAdapter().getView(0, null, rows), rows);
        TextView name = (TextView) row.findViewById(R.id.tv_program_name);
        assertEquals("《午后行情》", name.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.color_std_black), name.getCurrentTextColor());
        assertNull(((ImageView) row.findViewById(R.id.iv_play_icon)).getDrawable());
    }

    @Test
    public void noProgramPageOnAWeekendDayAndWhenNoRoomHasAny() throws Exception {
        localNow(Calendar.SUNDAY, 9, 30);
        open("7,8");
        // Checked with no looper run, so the weekend page is already up after setup.
        assertTrue(shown(R.id.layout_no_program));
        TextView text = (TextView) activity.findViewById(R.id.text_no_video_desc);
        assertEquals(activity.getString(R.string.no_video_program_in_weekend), text.getText().toString());

        localNow(Calendar.MONDAY, 9, 30);
        // Room 9 has no programmes on a weekday, so the other text shows.
        open("9");
        waitUntilShown(R.id.layout_no_program);
        text = (TextView) activity.findViewById(R.id.text_no_video_desc);
        assertEquals(activity.getString(R.string.no_video_program), text.getText().toString());
    }

    @Test
    public void networkErrorPageThenARetryThatLoads() throws Exception {
        localNow(Calendar.FRIDAY, 21, 0);
        // With the server stopped, the load fails.
        server.stop();
        open("7,8");
        waitUntilShown(R.id.layout_commen_network_error);
        // The error page shows no rooms.
        assertTrue(rooms().isEmpty());

        server.start();
        activity.findViewById(R.id.click_to_refresh).performClick();
        // The loading page shows at once, before the looper runs the new request.
        assertTrue(shown(R.id.layout_commen_loading));
        waitUntilShown(R.id.layout_content);
        // Friday 21:00 lies in both evening programmes, so each room has a marked row.
        assertEquals(List.of("黄金直播间: 9:00 - 10:30 《早盘解读》 张三 | 14:00 - 15:00 《午后行情》 张三 | *20:00 - 21:30 《晚间直播》 张三、孙八",
                "原油直播间: *20:30 - 22:00 《EIA解读》 孙八"), rooms());
    }
}
