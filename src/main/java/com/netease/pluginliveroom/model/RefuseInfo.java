/*
 * Groups ten values, seven strings and three ints, and exposes each through a getter and a setter
 * routed by the class-wide $ledeIncementalChange hook. With a null hook, or when isNeedPatch
 * returns false for the method's id, the accessor reads or writes its field directly. Otherwise
 * accessDispatch performs the call and the field stays untouched. The lb- and rb-prefixed fields
 * form two parallel sets of desc, type and url. No accessor checks or relates one value to
 * another.
 */
package com.netease.pluginliveroom.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class RefuseInfo {
    /**
     * Static and shared by all instances; the null test comes first, so isNeedPatch is never
     * reached while nothing is installed.
     */
    static LedeIncementalChange $ledeIncementalChange;

    /**
     * Capitalized unlike its siblings; getMemo and setMemo are the accessors that read and write
     * it.
     */
    private String Memo;
    private String customUrl;
    private String lbDesc;
    /**
     * Stays 0 until setLbType runs, so a freshly built instance reports 0 rather than any unset
     * marker; the same holds for rbType and type.
     */
    private int lbType;
    private String lbUrl;
    private String rbDesc;
    private int rbType;
    private String rbUrl;
    private String tips;
    private int type;

    public String getCustomUrl() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1338196593, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, 1338196593, new Object[0]) : this.customUrl);
    }

    public String getLbDesc() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 78928636, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, 78928636, new Object[0]) : this.lbDesc);
    }

    public int getLbType() {
        // For int results the dispatched value is cast to Number and unboxed with intValue, so any
        // Number subclass works. A null return throws NullPointerException and a non-Number throws
        // ClassCastException. A Long beyond int range keeps only its low 32 bits, for example
        // 4294967297 becomes 1.
        return ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1696122304, new Object[0])) ? ((Number) $ledeIncementalChange.accessDispatch(this, -1696122304, new Object[0])).intValue() : this.lbType;
    }

    public String getLbUrl() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -273993610, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, -273993610, new Object[0]) : this.lbUrl);
    }

    public String getMemo() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 689512265, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, 689512265, new Object[0]) : this.Memo);
    }

    public String getRbDesc() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1553645442, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, 1553645442, new Object[0]) : this.rbDesc);
    }

    public int getRbType() {
        return ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1419763962, new Object[0])) ? ((Number) $ledeIncementalChange.accessDispatch(this, 1419763962, new Object[0])).intValue() : this.rbType;
    }

    public String getRbUrl() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -87874768, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, -87874768, new Object[0]) : this.rbUrl);
    }

    public String getTips() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1357042677, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, -1357042677, new Object[0]) : this.tips);
    }

    public int getType() {
        return ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1400382506, new Object[0])) ? ((Number) $ledeIncementalChange.accessDispatch(this, 1400382506, new Object[0])).intValue() : this.type;
    }

    public void setCustomUrl(String customUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 719505293, new Object[]{customUrl})) {
            $ledeIncementalChange.accessDispatch(this, 719505293, new Object[]{customUrl});
        } else {
            this.customUrl = customUrl;
        }
    }

    public void setLbDesc(String lbDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 830534138, new Object[]{lbDesc})) {
            $ledeIncementalChange.accessDispatch(this, 830534138, new Object[]{lbDesc});
        } else {
            this.lbDesc = lbDesc;
        }
    }

    public void setLbType(int lbType) {
        // The int is boxed into a new Integer for each of the two calls, so isNeedPatch and
        // accessDispatch receive distinct but equal objects.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 1483077066, new Object[]{new Integer(lbType)})) {
            $ledeIncementalChange.accessDispatch(this, 1483077066, new Object[]{new Integer(lbType)});
        } else {
            // Any int, zero or negative included, is stored as given.
            this.lbType = lbType;
        }
    }

    public void setLbUrl(String lbUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1298959320, new Object[]{lbUrl})) {
            $ledeIncementalChange.accessDispatch(this, -1298959320, new Object[]{lbUrl});
        } else {
            this.lbUrl = lbUrl;
        }
    }

    public void setMemo(String memo) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1903556019, new Object[]{memo})) {
            $ledeIncementalChange.accessDispatch(this, -1903556019, new Object[]{memo});
        } else {
            // The parameter memo lands in the capitalized field Memo, which is what getMemo
            // returns.
            this.Memo = memo;
        }
    }

    public void setRbDesc(String rbDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -697885132, new Object[]{rbDesc})) {
            $ledeIncementalChange.accessDispatch(this, -697885132, new Object[]{rbDesc});
        } else {
            this.rbDesc = rbDesc;
        }
    }

    public void setRbType(int rbType) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -708696496, new Object[]{new Integer(rbType)})) {
            $ledeIncementalChange.accessDispatch(this, -708696496, new Object[]{new Integer(rbType)});
        } else {
            this.rbType = rbType;
        }
    }

    public void setRbUrl(String rbUrl) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 175757486, new Object[]{rbUrl})) {
            $ledeIncementalChange.accessDispatch(this, 175757486, new Object[]{rbUrl});
        } else {
            this.rbUrl = rbUrl;
        }
    }

    public void setTips(String tips) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -922249781, new Object[]{tips})) {
            $ledeIncementalChange.accessDispatch(this, -922249781, new Object[]{tips});
        } else {
            this.tips = tips;
        }
    }

    public void setType(int type) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2011207200, new Object[]{new Integer(type)})) {
            $ledeIncementalChange.accessDispatch(this, 2011207200, new Object[]{new Integer(type)});
        } else {
            this.type = type;
        }
    }
}
