/*
 * Checks the room-list model against the local test server from LocalServerSupport. Each test
 * calls a model request, then reads the reply handed to the listener by callback name through
 * replies.next. The room helper requests the whole list again after every action, so grants,
 * reviews and choices are seen as the server now reports them, not as an earlier list held them.
 * The error cases cover a stale sign-in and a stopped server.
 */
package com.netease.pluginliveroom.roomlist.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.netease.pluginliveroom.LocalServerSupport;
import com.netease.pluginliveroom.http.response.LiveBasicResponse;
import com.netease.pluginliveroom.http.response.RoomListResponse;
import com.netease.pluginliveroom.model.RoomInfo;
import com.netease.pluginliveroom.roomlist.contract.RoomListContract.RoomCallbacks.RoomListener;

import org.junit.Before;
import org.junit.Test;

public class RoomListModelTest extends LocalServerSupport {
    private final RoomListModel model = new RoomListModel();
    /**
     * Gives the model a RoomListener whose replies next hands back by callback name.
     */
    private final Replies<RoomListener> replies = new Replies<>(RoomListener.class);

    @Before
    public void listen() {
        model.addCallBack(replies.callback);
    }

    /**
     * Fetches a fresh list and returns the row with this id by a linear search. A failed list
     * fails the test at the isSuccess check, and an absent id throws AssertionError instead of
     * returning null.
     */
    private RoomInfo room(int roomId) throws Exception {
        model.requestRoomList(true);
        RoomListResponse response = replies.next("onRoomList");
        assertTrue(response.isSuccess());
        for (RoomInfo room : response.getRooms()) {
            if (room.getRoomId() == roomId) {
                return room;
            }
        }
        throw new AssertionError("no room " + roomId);
    }

    @Test
    public void roomListMergesTheUsersGrants() throws Exception {
        RoomInfo member = room(7);
        assertEquals(0, member.getAllowed());
        assertEquals(2, member.getRoomUserStatus());
        assertEquals("http://live.example/stream/7.m3u8", member.getVideoUrl());
        assertEquals("SP100g", member.getShowGoodsList().get(0).getWareId());
        // Room 9 is refused with allowed 2, and its tips carry button types 2 and 7. Room 7 above
        // is open with allowed 0 and comes with its video URL and goods.
        RoomInfo refused = room(9);
        assertEquals(2, refused.getAllowed());
        assertEquals(2, refused.getTips().getLbType());
        assertEquals(7, refused.getTips().getRbType());
    }

    @Test
    public void applicationIsRecordedAndTheRoomWaitsForReview() throws Exception {
        model.applyRoom(9);
        assertTrue(replies.<LiveBasicResponse>next("onApplyRoom").isSuccess());
        RoomInfo room = room(9);
        // Applying leaves allowed at 2; only the tips change, to type 1 with the pending-review
        // text.
        assertEquals(2, room.getAllowed());
        assertEquals(1, room.getTips().getType());
        assertEquals("申请已提交，请等待审核", room.getTips().getTips());
    }

    @Test
    public void trialIsGrantedOnceThenRefused() throws Exception {
        model.applyTasteRoom(9);
        assertTrue(replies.<LiveBasicResponse>next("onApplyTasteRoom").isSuccess());
        // The trial turns room 9 from 2 to 1, and a second trial on the same room is refused.
        assertEquals(1, room(9).getAllowed());
        model.applyTasteRoom(9);
        assertFalse(replies.<LiveBasicResponse>next("onApplyTasteRoom").isSuccess());
        model.applyTasteRoom(11); // the data offers no trial there
        assertFalse(replies.<LiveBasicResponse>next("onApplyTasteRoom").isSuccess());
        // A failed trial leaves the room's allowed value at 2.
        assertEquals(2, room(11).getAllowed());
    }

    @Test
    public void choosingARoomUsesTheUsersOneChoice() throws Exception {
        model.chooseRoom(10);
        // The choice succeeds and the room's user status becomes 2.
        assertTrue(replies.<LiveBasicResponse>next("onChooseRoom").isSuccess());
        assertEquals(2, room(10).getRoomUserStatus());
        model.chooseRoom(9); // not choosable: stays refused, with a notice saying why
        assertTrue(replies.<LiveBasicResponse>next("onChooseRoom").isSuccess());
        RoomInfo refused = room(9);
        // The call itself reports success, so the refusal shows only in the row read again:
        // allowed stays 2 and the tips type becomes 1.
        assertEquals(2, refused.getAllowed());
        assertEquals(1, refused.getTips().getType());
    }

    @Test
    public void expiredLoginGives204() throws Exception {
        signIn("10001", "stale");
        model.requestRoomList(false);
        // Login expiry arrives through onRoomList as result 204.
        assertEquals(204, replies.<RoomListResponse>next("onRoomList").getResult());
    }

    @Test
    public void stoppedServerGivesANetworkError() throws Exception {
        server.stop();
        model.requestRoomList(true);
        // With the server down the model still answers through onRoomList, with result -100.
        assertEquals(-100, replies.<RoomListResponse>next("onRoomList").getResult());
        server.start(); // for the @After
    }
}
