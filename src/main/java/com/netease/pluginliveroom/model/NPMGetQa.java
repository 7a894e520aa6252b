/*
 * Holds one question-and-answer record of a room in private fields, each with a getter and setter:
 * the two texts, the ids, names and paths of who asked and who answered, their times, a status and
 * an update time. Each accessor passes through the same gate as the other model classes. When the
 * static $ledeIncementalChange is non-null and its isNeedPatch returns true for this instance, key
 * and arguments, accessDispatch handles the call and the field is neither read nor written here.
 * Times come in two forms, strings for questionTime and answerTime and a long for updateTime, and
 * nothing converts between them.
 */
package com.netease.pluginliveroom.model;

import com.netease.lede.patchbase.LedeIncementalChange;

/**
 * No constructor is declared, so strings start null, the int fields start at 0 and updateTime
 * starts at 0L.
 */
public class NPMGetQa {
    /**
     * Static and never assigned in this class; while it stays null every getter returns its field
     * and every setter writes it.
     */
    static LedeIncementalChange $ledeIncementalChange;
    private String answer;
    /**
     * answerTime and questionTime are plain strings; no parsing or format check is done on set or
     * get.
     */
    private String answerTime;
    private String answerUserName;
    /**
     * The two *UserPath fields are stored as given; nothing here builds them from the matching
     * user ids.
     */
    private String answerUserPath;
    private int answerUserid;
    private int qaId;
    private String question;
    private String questionTime;
    private String questionUserName;
    private String questionUserPath;
    private int questionUserid;
    private int roomId;
    /**
     * Any int is accepted by setStatus; no range or set of allowed values is enforced here.
     */
    private int status;
    /**
     * Kept as a long apart from the string times, so changing answer or question does not touch
     * it.
     */
    private long updateTime;

    public String getAnswer() {
        // For example, with the static field null, getAnswer returns this.answer. With it set and
        // isNeedPatch true for key 1954694341, the dispatch result is cast to String and
        // this.answer is not read.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1954694341, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 1954694341, new Object[0])
                : this.answer;
    }

    public String getAnswerTime() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1702347272, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -1702347272, new Object[0])
                : this.answerTime;
    }

    public String getAnswerUserName() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -746258065, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -746258065, new Object[0]) : this.answerUserName;
    }

    public String getAnswerUserPath() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1993473045, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, 1993473045, new Object[0]) : this.answerUserPath;
    }

    public int getAnswerUserid() {
        // The result is unboxed through Number, so a null dispatch result throws
        // NullPointerException and a non-number throws ClassCastException.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1662886260, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 1662886260, new Object[0])).intValue()
                : this.answerUserid;
    }

    public int getQaId() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -475793477, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -475793477, new Object[0])).intValue()
                : this.qaId;
    }

    public String getQuestion() {
        // Kept on one line, but it follows the same order as the other getters: null check, then
        // isNeedPatch, then either dispatch or field.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -541890787, new Object[0]) ? (String) $ledeIncementalChange.accessDispatch(this, -541890787, new Object[0]) : this.question;
    }

    public String getQuestionTime() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -382700464, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -382700464, new Object[0])
                : this.questionTime;
    }

    public String getQuestionUserName() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1946530873, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, -1946530873, new Object[0])
                : this.questionUserName;
    }

    public String getQuestionUserPath() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 793200237, new Object[0])
                ? (String) $ledeIncementalChange.accessDispatch(this, 793200237, new Object[0])
                : this.questionUserPath;
    }

    public int getQuestionUserid() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2008381924, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -2008381924, new Object[0])).intValue()
                : this.questionUserid;
    }

    public int getRoomId() {
        // Shares its key with LiveHolder.getRoomId. Each class owns its own static field, so this
        // key is only seen by NPMGetQa's dispatcher.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 326328518, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, 326328518, new Object[0])).intValue()
                : this.roomId;
    }

    public int getStatus() {
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -50936990, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -50936990, new Object[0])).intValue()
                : this.status;
    }

    public long getUpdateTime() {
        // longValue lets accessDispatch return any Number, an Integer included, for this long
        // field.
        return $ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1500431961, new Object[0])
                ? ((Number) $ledeIncementalChange.accessDispatch(this, -1500431961, new Object[0])).longValue()
                : this.updateTime;
    }

    public void setAnswer(String answer) {
        // The null check comes first, so isNeedPatch is never called on a null field. When the
        // dispatcher takes the call, answer is not assigned here.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1150271151, new Object[]{answer})) {
            this.answer = answer;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1150271151, new Object[]{answer});
        }
    }

    public void setAnswerTime(String answerTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 761858174, new Object[]{answerTime})) {
            this.answerTime = answerTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, 761858174, new Object[]{answerTime});
        }
    }

    public void setAnswerUserName(String answerUserName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1377350169, new Object[]{answerUserName})) {
            this.answerUserName = answerUserName;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1377350169, new Object[]{answerUserName});
        }
    }

    public void setAnswerUserPath(String answerUserPath) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1949935617, new Object[]{answerUserPath})) {
            this.answerUserPath = answerUserPath;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1949935617, new Object[]{answerUserPath});
        }
    }

    public void setAnswerUserid(int answerUserid) {
        // The int is boxed to an Integer to fit the Object[] that both calls receive.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -601027050, new Object[]{new Integer(answerUserid)})) {
            this.answerUserid = answerUserid;
        } else {
            $ledeIncementalChange.accessDispatch(this, -601027050, new Object[]{new Integer(answerUserid)});
        }
    }

    public void setQaId(int qaId) {
        // qaId is stored as given; nothing here keeps ids unique across records.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -315673425, new Object[]{new Integer(qaId)})) {
            this.qaId = qaId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -315673425, new Object[]{new Integer(qaId)});
        }
    }

    public void setQuestion(String question) {
        // A null or empty question is stored as is.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -1583950087, new Object[]{question})) {
            this.question = question;
        } else {
            $ledeIncementalChange.accessDispatch(this, -1583950087, new Object[]{question});
        }
    }

    public void setQuestionTime(String questionTime) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -847476186, new Object[]{questionTime})) {
            this.questionTime = questionTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, -847476186, new Object[]{questionTime});
        }
    }

    public void setQuestionUserName(String questionUserName) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 798079887, new Object[]{questionUserName})) {
            this.questionUserName = questionUserName;
        } else {
            $ledeIncementalChange.accessDispatch(this, 798079887, new Object[]{questionUserName});
        }
    }

    public void setQuestionUserPath(String questionUserPath) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -169601623, new Object[]{questionUserPath})) {
            this.questionUserPath = questionUserPath;
        } else {
            $ledeIncementalChange.accessDispatch(this, -169601623, new Object[]{questionUserPath});
        }
    }

    public void setQuestionUserid(int questionUserid) {
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -817139346, new Object[]{new Integer(questionUserid)})) {
            this.questionUserid = questionUserid;
        } else {
            $ledeIncementalChange.accessDispatch(this, -817139346, new Object[]{new Integer(questionUserid)});
        }
    }

    public void setRoomId(int roomId) {
        // Same key as LiveHolder.setRoomId, checked only against this class's static field.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, -245456892, new Object[]{new Integer(roomId)})) {
            this.roomId = roomId;
        } else {
            $ledeIncementalChange.accessDispatch(this, -245456892, new Object[]{new Integer(roomId)});
        }
    }

    public void setStatus(int status) {
        // When dispatched, the status field stays at its previous value, 0 on a new instance.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 944214248, new Object[]{new Integer(status)})) {
            this.status = status;
        } else {
            $ledeIncementalChange.accessDispatch(this, 944214248, new Object[]{new Integer(status)});
        }
    }

    public void setUpdateTime(long updateTime) {
        // The long is boxed as a Long for the argument array; a dispatched call leaves updateTime
        // unchanged.
        if ($ledeIncementalChange == null || !$ledeIncementalChange.isNeedPatch(this, 1651313893, new Object[]{new Long(updateTime)})) {
            this.updateTime = updateTime;
        } else {
            $ledeIncementalChange.accessDispatch(this, 1651313893, new Object[]{new Long(updateTime)});
        }
    }
}
