/*
 * Checks text helpers. LinkParser splits text with <@ href> tags into plain and link parts with
 * character offsets. LiveRoomUtils reads URI query parameters into a map and formats time strings
 * by their age.
 */
package com.netease.pluginliveroom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.netease.pluginliveroom.model.LinkInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TextRulesTest {

    @Test
    public void linkTagsBecomeTextAndLinkParts() {
        ArrayList<LinkInfo> parts = LinkParser.parseLinks("早盘观点见<@ target=\"_blank\" href=\"http://live.example/news/1\">这里</@>，午后再看");
        assertEquals(3, parts.size());
        assertEquals("早盘观点见", parts.get(0).getContent());
        assertTrue(parts.get(0).isCommonString());
        assertEquals("这里", parts.get(1).getContent());
        assertEquals("http://live.example/news/1", parts.get(1).getUrl());
        assertTrue(parts.get(1).isWebUrl());
        // Offsets count characters of the plain text: the five-character lead puts the link start
        // at 5, and its two characters end it at 7.
        assertEquals(5, parts.get(1).getStartIndex());
        assertEquals(7, parts.get(1).getEndIndex());
        assertEquals("，午后再看", parts.get(2).getContent());

        assertEquals(1, LinkParser.parseLinks("没有链接").size());
        // Text without a tag gives one part, but empty text gives null rather than an empty list.
        assertNull(LinkParser.parseLinks(""));
    }

    @Test
    public void queryParametersAreDecodedAndFirstValueWins() {
        HashMap<String, String> params = LiveRoomUtils.getQueryParameters(
                Uri.parse("ntesfa://liveRoom?roomId=2&question=1&roomId=3&a%20b=x&flag"));
        // roomId appears twice and keeps its first value, 2.
        assertEquals("2", params.get("roomId"));
        assertEquals("1", params.get("question"));
        // Names are percent-decoded, so a%20b becomes "a b"; flag has no value but is still a key.
        assertEquals("x", params.get("a b"));
        assertTrue(params.containsKey("flag"));
        assertTrue(LiveRoomUtils.getQueryParameters(Uri.parse("ntesfa://liveBoard")).isEmpty());
        // A URI without a query and a null URI both give an empty map.
        assertTrue(LiveRoomUtils.getQueryParameters(null).isEmpty());
    }

    @Test
    public void timeTextsDependOnAge() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        long now = System.currentTimeMillis();
        // A time 20 seconds old gives 刚刚. At 150 seconds, 2.5 minutes shows as whole minutes,
        // 2分钟前.
        assertEquals("刚刚", LiveRoomUtils.formatRelativeTime(format.format(new Date(now - 20000))));
        assertEquals("2分钟前", LiveRoomUtils.formatRelativeTime(format.format(new Date(now - 150000))));
        // A time in a past year shows month, day and clock time; formatMonthDay shows only month
        // and day.
        assertEquals("06-19 18:09", LiveRoomUtils.formatRelativeTime("2017-06-19 18:09:00"));
        assertEquals("06-19", LiveRoomUtils.formatMonthDay("2017-06-19 18:09:00"));
        // Text that does not parse, and null, both give an empty string.
        assertEquals("", LiveRoomUtils.formatMonthDay("not a time"));
        assertEquals("", LiveRoomUtils.formatRelativeTime(null));
    }
}
