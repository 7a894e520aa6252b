/*
 * Carries seven independent string values, each with a getter and a setter guarded by the
 * class-wide $ledeIncementalChange hook. A null hook or a false isNeedPatch answer leads to a
 * plain field read or write. A true answer hands the call, with its id and arguments, to
 * accessDispatch instead. No field depends on another, so they can be set in any order, and any
 * left unset read back as null.
 */
package com.netease.pluginliveroom.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class QaShowLive {
    /**
     * Static hook shared by all instances; one assignment reroutes the accessors of every
     * QaShowLive at once.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String answer;
    /**
     * aUserName, aUserPath and their q-prefixed counterparts are reached through getaUserName,
     * setqUserPath and similar accessors, which keep the lowercase letter after get or set.
     */
    private String aUserName;
    private String aUserPath;
    private String question;
    /**
     * questionTime is kept as a String, so no parsing or time-zone handling happens in this class
     * and any text is accepted.
     */
    private String questionTime;
    private String qUserName;
    private String qUserPath;

    public String getAnswer() {
        // If the hook claims this id, the result of accessDispatch is cast to String instead of
        // reading the field, so a non-String result throws ClassCastException.
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1954694341, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, 1954694341, new Object[0]) : this.answer);
    }

    public String getQuestion() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -541890787, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, -541890787, new Object[0]) : this.question);
    }

    public String getQuestionTime() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -382700464, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, -382700464, new Object[0]) : this.questionTime);
    }

    public String getaUserName() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1855450184, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, -1855450184, new Object[0]) : this.aUserName);
    }

    public String getaUserPath() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 884280926, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, 884280926, new Object[0]) : this.aUserPath);
    }

    public String getqUserName() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1674392152, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, -1674392152, new Object[0]) : this.qUserName);
    }

    public String getqUserPath() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1065338958, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, 1065338958, new Object[0]) : this.qUserPath);
    }

    public void setAnswer(String answer) {
        // Each of the two calls receives its own one-element array holding the new value; in the
        // dispatched branch the answer field keeps its previous value.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1150271151, new Object[]{answer})) {
            $ledeIncementalChange.accessDispatch(this, -1150271151, new Object[]{answer});
        } else {
            // Assigns without checks, so passing null clears the stored answer.
            this.answer = answer;
        }
    }

    public void setQuestion(String question) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1583950087, new Object[]{question})) {
            $ledeIncementalChange.accessDispatch(this, -1583950087, new Object[]{question});
        } else {
            this.question = question;
        }
    }

    public void setQuestionTime(String questionTime) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -847476186, new Object[]{questionTime})) {
            $ledeIncementalChange.accessDispatch(this, -847476186, new Object[]{questionTime});
        } else {
            this.questionTime = questionTime;
        }
    }

    public void setaUserName(String aUserName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 500703014, new Object[]{aUserName})) {
            $ledeIncementalChange.accessDispatch(this, 500703014, new Object[]{aUserName});
        } else {
            this.aUserName = aUserName;
        }
    }

    public void setaUserPath(String aUserPath) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -466978496, new Object[]{aUserPath})) {
            $ledeIncementalChange.accessDispatch(this, -466978496, new Object[]{aUserPath});
        } else {
            this.aUserPath = aUserPath;
        }
    }

    public void setqUserName(String qUserName) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1818534710, new Object[]{qUserName})) {
            $ledeIncementalChange.accessDispatch(this, 1818534710, new Object[]{qUserName});
        } else {
            this.qUserName = qUserName;
        }
    }

    public void setqUserPath(String qUserPath) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 850853200, new Object[]{qUserPath})) {
            $ledeIncementalChange.accessDispatch(this, 850853200, new Object[]{qUserPath});
        } else {
            this.qUserPath = qUserPath;
        }
    }
}
