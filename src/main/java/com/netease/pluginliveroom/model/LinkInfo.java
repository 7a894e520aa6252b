/*
 * Describes one run of text, either plain or a link of one of the three TYPE_ kinds, with its
 * character range, a selected flag and the screen rectangles it covers. Hit testing goes through
 * contains, which checks a point against every rectangle added with addRectF. A run that wraps
 * over several lines can therefore be touched on any of them.
 */
package com.netease.pluginliveroom.model;

import android.graphics.RectF;

import java.util.ArrayList;

/**
 * 类说明：文本中的一段，普通文字或链接（网址、邮箱、电话），及其在视图中占据的区域
 */
public class LinkInfo {
    public static final String TYPE_WEB_URL = "WebUrl";
    public static final String TYPE_EMAIL = "Email";
    public static final String TYPE_PHONE_NUMBER = "PhoneNumber";

    private String content;
    private String url;
    /**
     * 链接类型，普通文字为 null
     */
    private String type;
    /**
     * Start and end offsets are stored exactly as given; nothing checks their order or range.
     */
    private int startIndex;
    private int endIndex;
    private boolean selected;
    /**
     * Created with the object and final, so getRectFList never returns null; callers receive this
     * same list, not a copy.
     */
    private final ArrayList<RectF> rectFList = new ArrayList<>();

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public void setEndIndex(int endIndex) {
        this.endIndex = endIndex;
    }

    public boolean isCommonString() {
        return type == null;
    }

    public boolean isWebUrl() {
        // Calling equals on the constant keeps these checks false instead of throwing when type is
        // null.
        return TYPE_WEB_URL.equals(type);
    }

    public boolean isEmail() {
        return TYPE_EMAIL.equals(type);
    }

    public boolean isPhoneNumber() {
        return TYPE_PHONE_NUMBER.equals(type);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * 点是否落在该段占据的任一区域内
     */
    public boolean contains(float x, float y) {
        for (RectF rectF : rectFList) {
            if (rectF.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<RectF> getRectFList() {
        return rectFList;
    }

    public void addRectF(RectF rectF) {
        rectFList.add(rectF);
    }
}
