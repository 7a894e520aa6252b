/*
 * Holds four string values as a plain bean, and routes every getter and setter through the
 * class-wide $ledeIncementalChange hook first. When the hook is null or isNeedPatch returns false,
 * each accessor reads or writes its own field. When isNeedPatch returns true, accessDispatch gets
 * the same id and argument array, and the field is not touched.
 */
package com.netease.pluginliveroom.model;

import com.netease.lede.patchbase.LedeIncementalChange;

public class PartnerGood {
    /**
     * Static, so one value steers every instance at once; while it stays null the &&
     * short-circuits and isNeedPatch is never called.
     */
    static LedeIncementalChange $ledeIncementalChange;

    private String partnerId;
    private String partnerDesc;
    private String wareId;
    private String wareDesc;

    public String getPartnerDesc() {
        // The dispatched result is cast to String, so a non-null result of any other type throws
        // ClassCastException here.
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1993452394, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, -1993452394, new Object[0]) : this.partnerDesc);
    }

    public String getPartnerId() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -2144654388, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, -2144654388, new Object[0]) : this.partnerId);
    }

    public String getWareDesc() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 2121019733, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, 2121019733, new Object[0]) : this.wareDesc);
    }

    public String getWareId() {
        return (String) (($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1805177781, new Object[0])) ? $ledeIncementalChange.accessDispatch(this, -1805177781, new Object[0]) : this.wareId);
    }

    public void setPartnerDesc(String partnerDesc) {
        // The id given to isNeedPatch must match the one given to accessDispatch; a fresh argument
        // array is built for each of the two calls.
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1269601016, new Object[]{partnerDesc})) {
            $ledeIncementalChange.accessDispatch(this, -1269601016, new Object[]{partnerDesc});
        } else {
            // Stores the value as given, null or empty included, with no checks.
            this.partnerDesc = partnerDesc;
        }
    }

    public void setPartnerId(String partnerId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, 125307282, new Object[]{partnerId})) {
            $ledeIncementalChange.accessDispatch(this, 125307282, new Object[]{partnerId});
        } else {
            this.partnerId = partnerId;
        }
    }

    public void setWareDesc(String wareDesc) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -638102591, new Object[]{wareDesc})) {
            $ledeIncementalChange.accessDispatch(this, -638102591, new Object[]{wareDesc});
        } else {
            this.wareDesc = wareDesc;
        }
    }

    public void setWareId(String wareId) {
        if ($ledeIncementalChange != null && $ledeIncementalChange.isNeedPatch(this, -1742189941, new Object[]{wareId})) {
            $ledeIncementalChange.accessDispatch(this, -1742189941, new Object[]{wareId});
        } else {
            this.wareId = wareId;
        }
    }
}
