/*
 * Loads today's schedule for rooms 8 and 7 through the model against the local server, and checks
 * the reply its callback gets.
 */
package com.netease.pluginliveroom.programlist.model;

import static org.junit.Assert.assertEquals;

import com.netease.pluginliveroom.LocalServerSupport;
import com.netease.pluginliveroom.http.response.ProgramListResponse;
import com.netease.pluginliveroom.programlist.contract.ProgramListContract.Model.LoadCallback;

import org.junit.Test;

public class ProgramListModelTest extends LocalServerSupport {
    @Test
    public void todaysScheduleOfTheListedRooms() throws Exception {
        ProgramListModel model = new ProgramListModel();
        Replies<LoadCallback> replies = new Replies<>(LoadCallback.class);
        model.addCallBack(replies.callback);
        // The ids go as one comma-separated string; the reply is read back by list position.
        model.getProgramList("8,7");
        // Blocks until the callback's onLoadedSucess arrives and returns its response.
        ProgramListResponse response = replies.next("onLoadedSucess");
        assertEquals(2, response.getPrograms().size());
        assertEquals("黄金直播间", response.getPrograms().get(0).getRoomName());
        assertEquals("20:30", response.getPrograms().get(1).getForecastList().get(0).getStartTime());
    }
}
