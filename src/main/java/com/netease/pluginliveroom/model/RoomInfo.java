/*
 * Holds a room record as private fields, with one getter and one setter per field and a toString
 * that prints them all in one line. Each getter, each setter and toString first asks the single
 * static hook shared by all instances whether its own integer key is to be diverted. When the hook
 * is null or says no, the method reads or writes the field directly. Otherwise the instance, the
 * key and the arguments go to the hook's dispatch, and its result takes the field's place. No
 * method needs another to be called first, and a new instance holds 0 in every int field and null
 * in every other.
 */
package com.netease.pluginliveroom.model;

import com.netease.lede.patchbase.LedeIncementalChange;

import java.util.List;

/**
 * A mutable value object: setters overwrite fields in place, and getters hand back the stored
 * references, so two calls to the same list getter return the same object unless a setter runs in
 * between.
 */
public class RoomInfo {
    /**
     * One hook for every instance, checked for null before each use, so leaving it null makes the
     * class act as plain fields. isNeedPatch and accessDispatch both take the instance, a
     * per-method integer key and an argument array.
     */
    static LedeIncementalChange $ledeIncementalChange;
    /**
     * Int fields start at 0 and reference fields at null, so nothing here can tell an unset value
     * from one explicitly set to 0 or null.
     */
    private int allowed;
    private String analystFeature;
    private String analystIconUrl;
    private int analystId;
    private String analystName;
    private String feature;
    private int groupId;
    private String groupName;
    private int isSub;
    private String limitDesc;
    /**
     * List fields keep whatever reference the setter received, including null or a list the caller
     * still holds.
     */
    private List<String> limitList;
    private String liveStartTime;
    private int liveStatus;
    private String moduleConfig;
    private String notice;
    private int onlineNum;
    private List<PartnerGood> partnerGoodsList;
    private String partnerId;
    private String roomAboutUrl;
    private String roomContent;
    private String roomIconUrl;
    private int roomId;
    private String roomName;
    private int roomUserStatus;
    private List<PartnerGood> showGoodsList;
    private RefuseInfo tips;
    private String videoStartTime;
    private int videoStatus;
    private int videoType;
    private String videoUrl;
    private String wareDesc;
    private String wareId;

    /**
     * Sets nothing itself and, unlike the accessors and toString, never consults the hook, so
     * construction is unaffected by whether a patch is active.
     */
    public RoomInfo() {
    }

    // Lets a patch reach the superclass toString.
    public Object _access$super(Object target, int methodHash, Object[] args) {
        // Answers only the key that toString also uses, returning Object's toString, which is the
        // class name, '@' and the hex hash code, and so bypasses both this class's toString and
        // the hook. Any other key yields null, which looks the same as a null result.
        return methodHash == -2128160755 ? super.toString() : null;
    }

    public int getAllowed() {
        // The dispatched value is cast to Number and narrowed with intValue, so a patch may return
        // any Number subtype. A Long of 5000000000 would come back as 705032704 after truncation.
        // A null result throws NullPointerException, and a non-Number result throws
        // ClassCastException.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 871413996, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 871413996, new Object[0])).intValue() : this.allowed;
    }

    public String getAnalystFeature() {
        // The cast to String accepts a null result from the dispatch and passes it on. Any other
        // type throws ClassCastException at this line rather than at the caller.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 300272687, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, 300272687, new Object[0]) : this.analystFeature;
    }

    public String getAnalystIconUrl() {
        // The hook is asked again on every call with a freshly built empty argument array, and the
        // instance caches nothing from its answer.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1611809553, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -1611809553, new Object[0]) : this.analystIconUrl;
    }

    public int getAnalystId() {
        // Getter and setter use different keys, for example 502835073 here against 1762862401 in
        // setAnalystId, so reading and writing the same field are diverted independently.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 502835073, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 502835073, new Object[0])).intValue() : this.analystId;
    }

    public String getAnalystName() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1360117346, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, 1360117346, new Object[0]) : this.analystName;
    }

    public String getFeature() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1983197241, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, 1983197241, new Object[0]) : this.feature;
    }

    public int getGroupId() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -184116674, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -184116674, new Object[0])).intValue() : this.groupId;
    }

    public String getGroupName() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -66727803, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -66727803, new Object[0]) : this.groupName;
    }

    public int getIsSub() {
        // Returns the stored int unchanged, and setIsSub enforces no range, so any int value,
        // negative ones included, can come back.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1835850618, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 1835850618, new Object[0])).intValue() : this.isSub;
    }

    public String getLimitDesc() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2009985667, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, 2009985667, new Object[0]) : this.limitDesc;
    }

    public List<String> getLimitList() {
        // The cast to List<String> is unchecked because of erasure, so only List itself is
        // verified here. A list holding other element types passes and fails only when a caller
        // reads an element as a String.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 135847357, new Object[0]) ? (List<String>)$ledeIncementalChange.accessDispatch(this, 135847357, new Object[0]) : this.limitList;
    }

    public String getLiveStartTime() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -766768628, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -766768628, new Object[0]) : this.liveStartTime;
    }

    public int getLiveStatus() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -611635602, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -611635602, new Object[0])).intValue() : this.liveStatus;
    }

    public String getModuleConfig() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 611318325, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, 611318325, new Object[0]) : this.moduleConfig;
    }

    public String getNotice() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1301921301, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -1301921301, new Object[0]) : this.notice;
    }

    public int getOnlineNum() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 373319543, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 373319543, new Object[0])).intValue() : this.onlineNum;
    }

    public List<PartnerGood> getPartnerGoodsList() {
        // Hands out the stored list itself, not a copy, so adding or removing through the returned
        // list changes what this object and its toString report.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 20204286, new Object[0]) ? (List<PartnerGood>)$ledeIncementalChange.accessDispatch(this, 20204286, new Object[0]) : this.partnerGoodsList;
    }

    public String getPartnerId() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2144654388, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -2144654388, new Object[0]) : this.partnerId;
    }

    public String getRoomAboutUrl() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 902601158, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, 902601158, new Object[0]) : this.roomAboutUrl;
    }

    public String getRoomContent() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1565165039, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -1565165039, new Object[0]) : this.roomContent;
    }

    public String getRoomIconUrl() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1257896844, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -1257896844, new Object[0]) : this.roomIconUrl;
    }

    public int getRoomId() {
        // With no hook active this is just the field, which the constructor leaves at 0 until
        // setRoomId runs.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 326328518, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 326328518, new Object[0])).intValue() : this.roomId;
    }

    public String getRoomName() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -941544195, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -941544195, new Object[0]) : this.roomName;
    }

    public int getRoomUserStatus() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1499765432, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -1499765432, new Object[0])).intValue() : this.roomUserStatus;
    }

    public List<PartnerGood> getShowGoodsList() {
        // Independent of partnerGoodsList: each list field has its own getter, setter and key.
        // They share contents only if the same list object was passed to both setters.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1650739807, new Object[0]) ? (List<PartnerGood>)$ledeIncementalChange.accessDispatch(this, 1650739807, new Object[0]) : this.showGoodsList;
    }

    public RefuseInfo getTips() {
        // The cast checks that a dispatched value is a RefuseInfo. A null tips value is returned
        // as null, so callers must handle its absence.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1891336379, new Object[0]) ? (RefuseInfo)$ledeIncementalChange.accessDispatch(this, 1891336379, new Object[0]) : this.tips;
    }

    public String getVideoStartTime() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -758293457, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -758293457, new Object[0]) : this.videoStartTime;
    }

    public int getVideoStatus() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1014149137, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, 1014149137, new Object[0])).intValue() : this.videoStatus;
    }

    public int getVideoType() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2062192487, new Object[0]) ? ((Number) $ledeIncementalChange.accessDispatch(this, -2062192487, new Object[0])).intValue() : this.videoType;
    }

    public String getVideoUrl() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1648651057, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -1648651057, new Object[0]) : this.videoUrl;
    }

    public String getWareDesc() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2121019733, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, 2121019733, new Object[0]) : this.wareDesc;
    }

    public String getWareId() {
        // The last of the getters: like every other one, it falls back to the field whenever the
        // hook is null or declines the key.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1805177781, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -1805177781, new Object[0]) : this.wareId;
    }

    public void setAllowed(int allowed) {
        // The condition is the inverse of the getters': the field is assigned when there is no
        // hook or it declines. The int is boxed because the argument array is Object[].
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -2140154826, new Object[]{new Integer(allowed)})) {
            this.allowed = allowed;
        } else {
            // Only this branch runs when the hook claims the call. The field keeps its old value
            // unless the dispatch writes it, and whatever the dispatch returns is dropped.
            $ledeIncementalChange.accessDispatch(this, -2140154826, new Object[]{new Integer(allowed)});
        }
    }

    public void setAnalystFeature(String analystFeature) {
        // Any value, including null or an empty string, is stored as given, with no validation or
        // trimming.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1000332071, new Object[]{analystFeature})) {
            this.analystFeature = analystFeature;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1000332071, new Object[]{analystFeature});
        }
    }

    public void setAnalystIconUrl(String analystIconUrl) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1855324775, new Object[]{analystIconUrl})) {
            this.analystIconUrl = analystIconUrl;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1855324775, new Object[]{analystIconUrl});
        }
    }

    public void setAnalystId(int analystId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1762862401, new Object[]{new Integer(analystId)})) {
            this.analystId = analystId;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1762862401, new Object[]{new Integer(analystId)});
        }
    }

    public void setAnalystName(String analystName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -388154180, new Object[]{analystName})) {
            this.analystName = analystName;
        } else {
            $ledeIncementalChange.accessDispatch(this, -388154180, new Object[]{analystName});
        }
    }

    public void setFeature(String feature) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1467244485, new Object[]{feature})) {
            this.feature = feature;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1467244485, new Object[]{feature});
        }
    }

    public void setGroupId(int groupId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -501867228, new Object[]{new Integer(groupId)})) {
            this.groupId = groupId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -501867228, new Object[]{new Integer(groupId)});
        }
    }

    public void setGroupName(String groupName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 116521977, new Object[]{groupName})) {
            this.groupName = groupName;
        } else {
            $ledeIncementalChange.accessDispatch(this, 116521977, new Object[]{groupName});
        }
    }

    public void setIsSub(int isSub) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1850955368, new Object[]{new Integer(isSub)})) {
            this.isSub = isSub;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1850955368, new Object[]{new Integer(isSub)});
        }
    }

    public void setLimitDesc(String limitDesc) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 70130107, new Object[]{limitDesc})) {
            this.limitDesc = limitDesc;
        } else {
            $ledeIncementalChange.accessDispatch(this, 70130107, new Object[]{limitDesc});
        }
    }

    public void setLimitList(List<String> limitList) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 939519663, new Object[]{limitList})) {
            // Stores the caller's reference, not a copy, so later changes to that list show
            // through getLimitList and toString without another setter call.
            this.limitList = limitList;
        } else {
            $ledeIncementalChange.accessDispatch(this, 939519663, new Object[]{limitList});
        }
    }

    public void setLiveStartTime(String liveStartTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1412097710, new Object[]{liveStartTime})) {
            this.liveStartTime = liveStartTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1412097710, new Object[]{liveStartTime});
        }
    }

    public void setLiveStatus(int liveStatus) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -860770980, new Object[]{new Integer(liveStatus)})) {
            this.liveStatus = liveStatus;
        } else {
            $ledeIncementalChange.accessDispatch(this, -860770980, new Object[]{new Integer(liveStatus)});
        }
    }

    public void setModuleConfig(String moduleConfig) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -97664799, new Object[]{moduleConfig})) {
            this.moduleConfig = moduleConfig;
        } else {
            $ledeIncementalChange.accessDispatch(this, -97664799, new Object[]{moduleConfig});
        }
    }

    public void setNotice(String notice) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 973859051, new Object[]{notice})) {
            this.notice = notice;
        } else {
            $ledeIncementalChange.accessDispatch(this, 973859051, new Object[]{notice});
        }
    }

    public void setOnlineNum(int onlineNum) {
        // Accepts any int, including negatives and Integer.MIN_VALUE, since nothing checks the
        // range before the assignment.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2042848267, new Object[]{new Integer(onlineNum)})) {
            this.onlineNum = onlineNum;
        } else {
            $ledeIncementalChange.accessDispatch(this, 2042848267, new Object[]{new Integer(onlineNum)});
        }
    }

    public void setPartnerGoodsList(List<PartnerGood> partnerGoodsList) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1813692966, new Object[]{partnerGoodsList})) {
            // A null list is stored as null, and toString then prints partnerGoodsList=null.
            this.partnerGoodsList = partnerGoodsList;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1813692966, new Object[]{partnerGoodsList});
        }
    }

    public void setPartnerId(String partnerId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 125307282, new Object[]{partnerId})) {
            this.partnerId = partnerId;
        } else {
            $ledeIncementalChange.accessDispatch(this, 125307282, new Object[]{partnerId});
        }
    }

    public void setRoomAboutUrl(String roomAboutUrl) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 342168432, new Object[]{roomAboutUrl})) {
            this.roomAboutUrl = roomAboutUrl;
        } else {
            $ledeIncementalChange.accessDispatch(this, 342168432, new Object[]{roomAboutUrl});
        }
    }

    public void setRoomContent(String roomContent) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -877594899, new Object[]{roomContent})) {
            this.roomContent = roomContent;
        } else {
            $ledeIncementalChange.accessDispatch(this, -877594899, new Object[]{roomContent});
        }
    }

    public void setRoomIconUrl(String roomIconUrl) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 57784554, new Object[]{roomIconUrl})) {
            this.roomIconUrl = roomIconUrl;
        } else {
            $ledeIncementalChange.accessDispatch(this, 57784554, new Object[]{roomIconUrl});
        }
    }

    public void setRoomId(int roomId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -245456892, new Object[]{new Integer(roomId)})) {
            this.roomId = roomId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -245456892, new Object[]{new Integer(roomId)});
        }
    }

    public void setRoomName(String roomName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1088303847, new Object[]{roomName})) {
            this.roomName = roomName;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1088303847, new Object[]{roomName});
        }
    }

    public void setRoomUserStatus(int roomUserStatus) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2065070018, new Object[]{new Integer(roomUserStatus)})) {
            this.roomUserStatus = roomUserStatus;
        } else {
            $ledeIncementalChange.accessDispatch(this, 2065070018, new Object[]{new Integer(roomUserStatus)});
        }
    }

    public void setShowGoodsList(List<PartnerGood> showGoodsList) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 936754253, new Object[]{showGoodsList})) {
            // Passing the same list object here and to setPartnerGoodsList makes both fields alias
            // one list, so a change through either getter is seen by both.
            this.showGoodsList = showGoodsList;
        } else {
            $ledeIncementalChange.accessDispatch(this, 936754253, new Object[]{showGoodsList});
        }
    }

    public void setTips(RefuseInfo tips) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1049665589, new Object[]{tips})) {
            // A null tips value is accepted, and toString then prints tips=null, since string
            // concatenation renders a null reference as "null".
            this.tips = tips;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1049665589, new Object[]{tips});
        }
    }

    public void setVideoStartTime(String videoStartTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1750447321, new Object[]{videoStartTime})) {
            this.videoStartTime = videoStartTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1750447321, new Object[]{videoStartTime});
        }
    }

    public void setVideoStatus(int videoStatus) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -169845839, new Object[]{new Integer(videoStatus)})) {
            this.videoStatus = videoStatus;
        } else {
            $ledeIncementalChange.accessDispatch(this, -169845839, new Object[]{new Integer(videoStatus)});
        }
    }

    public void setVideoType(int videoType) {
        // The check and the dispatch each get their own new Integer, so the hook receives equal
        // but not identical boxes for one call.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -443580631, new Object[]{new Integer(videoType)})) {
            this.videoType = videoType;
        } else {
            $ledeIncementalChange.accessDispatch(this, -443580631, new Object[]{new Integer(videoType)});
        }
    }

    public void setVideoUrl(String videoUrl) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1533780089, new Object[]{videoUrl})) {
            this.videoUrl = videoUrl;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1533780089, new Object[]{videoUrl});
        }
    }

    public void setWareDesc(String wareDesc) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -638102591, new Object[]{wareDesc})) {
            this.wareDesc = wareDesc;
        } else {
            $ledeIncementalChange.accessDispatch(this, -638102591, new Object[]{wareDesc});
        }
    }

    public void setWareId(String wareId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1742189941, new Object[]{wareId})) {
            // The last setter follows the same rule as the rest: with no hook, or one that
            // declines, the new value simply replaces the old.
            this.wareId = wareId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1742189941, new Object[]{wareId});
        }
    }

    /**
     * Diverted through the hook under the same key that _access$super serves, so a patched
     * toString can still reach Object's version through that method.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while ints, lists and tips are not, and the
        // order differs from the field declarations, starting with roomId. With roomId 5 and
        // roomName "A", the output begins RoomInfo{roomId=5, roomName='A'. A null string prints as
        // 'null', and each list is rendered by its own toString.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2128160755, new Object[0]) ? (String)$ledeIncementalChange.accessDispatch(this, -2128160755, new Object[0]) : "RoomInfo{roomId=" + this.roomId + ", roomName='" + this.roomName + '\'' + ", roomIconUrl='" + this.roomIconUrl + '\'' + ", feature='" + this.feature + '\'' + ", limitDesc='" + this.limitDesc + '\'' + ", notice='" + this.notice + '\'' + ", liveStatus=" + this.liveStatus + ", liveStartTime='" + this.liveStartTime + '\'' + ", analystId=" + this.analystId + ", analystName='" + this.analystName + '\'' + ", analystIconUrl='" + this.analystIconUrl + '\'' + ", analystFeature='" + this.analystFeature + '\'' + ", partnerId='" + this.partnerId + '\'' + ", wareId='" + this.wareId + '\'' + ", wareDesc='" + this.wareDesc + '\'' + ", limitList=" + this.limitList + ", allowed=" + this.allowed + ", isSub=" + this.isSub + ", tips=" + this.tips + ", groupId=" + this.groupId + ", groupName='" + this.groupName + '\'' + ", partnerGoodsList=" + this.partnerGoodsList + ", videoStatus=" + this.videoStatus + ", videoUrl='" + this.videoUrl + '\'' + ", videoType=" + this.videoType + ", videoStartTime='" + this.videoStartTime + '\'' + ", showGoodsList=" + this.showGoodsList + ", roomUserStatus=" + this.roomUserStatus + ", roomContent='" + this.roomContent + '\'' + ", roomAboutUrl='" + this.roomAboutUrl + '\'' + ", onlineNum=" + this.onlineNum + ", moduleConfig='" + this.moduleConfig + '\'' + '}';
    }
}
