/*
 * Holds one live entry's fields in private fields, each read and written only through its own
 * getter and setter. Every accessor first checks the shared static $ledeIncementalChange. When it
 * is non-null and its isNeedPatch answers true for this instance, the accessor's integer key and
 * its arguments, the call goes to accessDispatch and the plain field is not touched. Getters cast
 * or unbox whatever accessDispatch returns, while setters discard it. An entry can carry a nested
 * LiveHolder in referVo and one TextLive, QaShowLive and StrategyLive each, and no accessor checks
 * how these relate to liveType or to one another.
 */
package com.netease.pluginliveroom.model;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * No constructor is declared, so a new instance has every reference field null, every number zero
 * and isAlreadyStandard false until a setter runs.
 */
public class LiveHolder {
    /**
     * Static, so one value serves every instance of this class. Nothing in this class assigns it,
     * and while it is null every accessor reads or writes its own field directly.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String analystIconUrl;
    private int analystId;
    private String analystName;
    private int contentId;
    /**
     * createTime and createTimeLong are stored separately; no setter derives one from the other,
     * so they match only if the caller sets both.
     */
    private String createTime;
    private long createTimeLong;
    /**
     * displayTime, displayTimeStandard and isAlreadyStandard are three independent fields; setting
     * one never updates the others.
     */
    private String displayTime;
    private String displayTimeStandard;
    private int handleId;
    private boolean isAlreadyStandard;
    private int liveType;
    private TextLive liveVo;
    private String memo;
    private QaShowLive qaShowVo;
    private int quickTradeLabel;
    /**
     * Holds another LiveHolder of the same type, so entries can be chained one inside another;
     * null means no linked entry.
     */
    private LiveHolder referVo;
    private int roomId;
    private StrategyLive strategyVo;

    public String getAnalystIconUrl() {
        // Both calls get the same key and an empty argument array. For example, with the static
        // field null the && stops at once and analystIconUrl is returned; with it set and
        // isNeedPatch true, the String cast is applied to the dispatch result.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1611809553, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -1611809553, new Object[0])
                : this.analystIconUrl;
    }

    public int getAnalystId() {
        // The dispatch result goes through Number before intValue, so any numeric box works. A
        // null result throws NullPointerException, and a non-number throws ClassCastException.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 502835073, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 502835073, new Object[0])).intValue()
                : this.analystId;
    }

    public String getAnalystName() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1360117346, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 1360117346, new Object[0]) : this.analystName;
    }

    public int getContentId() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1747293640, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -1747293640, new Object[0])).intValue()
                : this.contentId;
    }

    public String getCreateTime() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 376315514, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 376315514, new Object[0])
                : this.createTime;
    }

    public long getCreateTimeLong() {
        // longValue on a Number also accepts an Integer from accessDispatch, widening it without
        // loss.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 583795702, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 583795702, new Object[0])).longValue()
                : this.createTimeLong;
    }

    public String getDisplayTime() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -225013984, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -225013984, new Object[0])
                : this.displayTime;
    }

    public String getDisplayTimeStandard() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1948471651, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 1948471651, new Object[0])
                : this.displayTimeStandard;
    }

    public int getHandleId() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 34355923, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 34355923, new Object[0])).intValue()
                : this.handleId;
    }

    public int getLiveType() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1509694922, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -1509694922, new Object[0])).intValue()
                : this.liveType;
    }

    public TextLive getLiveVo() {
        // Returns the stored TextLive reference itself, or null when setLiveVo was never called or
        // was given null.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 858884241, new Object[0])
                ? (TextLive) $ledeIncementalChange.accessDispatch(this, 858884241, new Object[0])
                : this.liveVo;
    }

    public String getMemo() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 689512265, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 689512265, new Object[0])
                : this.memo;
    }

    public QaShowLive getQaShowVo() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1540441426, new Object[0])
                ? (QaShowLive) $ledeIncementalChange.accessDispatch(this, 1540441426, new Object[0])
                : this.qaShowVo;
    }

    public int getQuickTradeLabel() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -239053695, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -239053695, new Object[0])).intValue()
                : this.quickTradeLabel;
    }

    public LiveHolder getReferVo() {
        // Returns the linked holder itself, so changes made through it show up in the entry that
        // holds it.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1825301990, new Object[0])
                ? (LiveHolder) $ledeIncementalChange.accessDispatch(this, -1825301990, new Object[0])
                : this.referVo;
    }

    public int getRoomId() {
        // Uses the same key as NPMGetQa.getRoomId. Each class has its own static field, so the key
        // here is only checked against this class's dispatcher.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 326328518, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 326328518, new Object[0])).intValue()
                : this.roomId;
    }

    public StrategyLive getStrategyVo() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1636169874, new Object[0])
                ? (StrategyLive) $ledeIncementalChange.accessDispatch(this, 1636169874, new Object[0])
                : this.strategyVo;
    }

    public boolean isAlreadyStandard() {
        // The dispatch result must be a Boolean. A null result fails on booleanValue with
        // NullPointerException.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -303430730, new Object[0])
                ? ((Boolean) $ledeIncementalChange.accessDispatch(this, -303430730, new Object[0])).booleanValue()
                : this.isAlreadyStandard;
    }

    public void setAlreadyStandard(boolean alreadyStandard) {
        // The null test comes first, so isNeedPatch is never called on a null field. When the
        // dispatcher takes the call, the else branch runs and this.isAlreadyStandard keeps its old
        // value.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 371263642, new Object[]{new Boolean(alreadyStandard)})) {
            this.isAlreadyStandard = alreadyStandard;
        } else {
            $ledeIncementalChange.accessDispatch(this, 371263642, new Object[]{new Boolean(alreadyStandard)});
        }
    }

    public void setAnalystIconUrl(String analystIconUrl) {
        // A null analystIconUrl is accepted and stored as is, and it is passed unchanged in the
        // argument array.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1855324775, new Object[]{analystIconUrl})) {
            this.analystIconUrl = analystIconUrl;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1855324775, new Object[]{analystIconUrl});
        }
    }

    public void setAnalystId(int analystId) {
        // The int is boxed into an Integer so it fits the Object[] that both isNeedPatch and
        // accessDispatch receive.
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

    public void setContentId(int contentId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 728349034, new Object[]{new Integer(contentId)})) {
            this.contentId = contentId;
        } else {
            $ledeIncementalChange.accessDispatch(this, 728349034, new Object[]{new Integer(contentId)});
        }
    }

    public void setCreateTime(String createTime) {
        // Only the string form changes here; createTimeLong keeps whatever it held before.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 775895100, new Object[]{createTime})) {
            this.createTime = createTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, 775895100, new Object[]{createTime});
        }
    }

    public void setCreateTimeLong(long createTimeLong) {
        // The long is boxed as a Long for the argument array, and setCreateTimeLong leaves
        // createTime untouched.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -2064010634, new Object[]{new Long(createTimeLong)})) {
            this.createTimeLong = createTimeLong;
        } else {
            $ledeIncementalChange.accessDispatch(this, -2064010634, new Object[]{new Long(createTimeLong)});
        }
    }

    public void setDisplayTime(String displayTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 2012382142, new Object[]{displayTime})) {
            this.displayTime = displayTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, 2012382142, new Object[]{displayTime});
        }
    }

    public void setDisplayTimeStandard(String displayTimeStandard) {
        // Setting the standard display time does not flip isAlreadyStandard; that flag changes
        // only through setAlreadyStandard.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -669231653, new Object[]{displayTimeStandard})) {
            this.displayTimeStandard = displayTimeStandard;
        } else {
            $ledeIncementalChange.accessDispatch(this, -669231653, new Object[]{displayTimeStandard});
        }
    }

    public void setHandleId(int handleId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -766379369, new Object[]{new Integer(handleId)})) {
            this.handleId = handleId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -766379369, new Object[]{new Integer(handleId)});
        }
    }

    public void setLiveType(int liveType) {
        // Any int is stored; nothing here checks it against which of liveVo, qaShowVo or
        // strategyVo is set.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1387315308, new Object[]{new Integer(liveType)})) {
            this.liveType = liveType;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1387315308, new Object[]{new Integer(liveType)});
        }
    }

    public void setLiveVo(TextLive textLive) {
        // Stores the given reference by plain assignment, so later changes to that TextLive are
        // seen through getLiveVo.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -660239599, new Object[]{textLive})) {
            this.liveVo = textLive;
        } else {
            $ledeIncementalChange.accessDispatch(this, -660239599, new Object[]{textLive});
        }
    }

    public void setMemo(String memo) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1903556019, new Object[]{memo})) {
            this.memo = memo;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1903556019, new Object[]{memo});
        }
    }

    public void setQaShowVo(QaShowLive qaShowLive) {
        // Like the other object setters, null is stored and later returned by the getter.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -397864656, new Object[]{qaShowLive})) {
            this.qaShowVo = qaShowLive;
        } else {
            $ledeIncementalChange.accessDispatch(this, -397864656, new Object[]{qaShowLive});
        }
    }

    public void setQuickTradeLabel(int quickTradeLabel) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1063395519, new Object[]{new Integer(quickTradeLabel)})) {
            this.quickTradeLabel = quickTradeLabel;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1063395519, new Object[]{new Integer(quickTradeLabel)});
        }
    }

    public void setReferVo(LiveHolder liveHolder) {
        // The passed holder is stored without any check, and null clears the link.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 153508194, new Object[]{liveHolder})) {
            this.referVo = liveHolder;
        } else {
            $ledeIncementalChange.accessDispatch(this, 153508194, new Object[]{liveHolder});
        }
    }

    public void setRoomId(int roomId) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -245456892, new Object[]{new Integer(roomId)})) {
            this.roomId = roomId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -245456892, new Object[]{new Integer(roomId)});
        }
    }

    public void setStrategyVo(StrategyLive strategyLive) {
        // When accessDispatch takes the call, strategyVo is left as it was.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1860463132, new Object[]{strategyLive})) {
            this.strategyVo = strategyLive;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1860463132, new Object[]{strategyLive});
        }
    }
}
