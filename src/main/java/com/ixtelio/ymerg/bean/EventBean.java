/*
 * Serializable bean for one event. Gson maps JSON keys to the private field names, so renaming a
 * field changes the stored key, and events saved earlier lose that value. A key missing from the
 * JSON leaves its string null and its boolean false.
 */
package com.ixtelio.ymerg.bean;

import java.io.Serializable;

/** A countdown/anniversary event, stored as JSON in blankj SPUtils "events". */
public class EventBean implements Serializable {
    /**
     * Identifies the event within the stored list; nothing here creates or checks it, so it is
     * unique only if whoever calls setUuid makes it so.
     */
    private String uuid;
    private String title;
    /**
     * Kept as plain text, not as a CategoryBean or an index into Constant.
     */
    private String category;
    private String date;
    private String repeat;
    private String setDay;
    private boolean includeStart;
    private boolean lunar;
    private boolean atHome;
    private boolean top;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRepeat() {
        return repeat;
    }

    public void setRepeat(String repeat) {
        this.repeat = repeat;
    }

    public String getSetDay() {
        return setDay;
    }

    public void setSetDay(String setDay) {
        this.setDay = setDay;
    }

    public boolean isIncludeStart() {
        return includeStart;
    }

    public void setIncludeStart(boolean includeStart) {
        this.includeStart = includeStart;
    }

    public boolean isLunar() {
        return lunar;
    }

    public void setLunar(boolean lunar) {
        this.lunar = lunar;
    }

    public boolean isAtHome() {
        return atHome;
    }

    public void setAtHome(boolean atHome) {
        this.atHome = atHome;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
