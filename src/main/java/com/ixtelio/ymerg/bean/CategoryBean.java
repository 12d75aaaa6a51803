/*
 * Saved category. bg and icon are boxed Integers, so an index that was never set is null rather
 * than 0.
 */
package com.ixtelio.ymerg.bean;

/** A user category; bg and icon are indices into Constant.bgs / Constant.icons. */
public class CategoryBean {
    private String title;
    private Integer bg;
    private Integer icon;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getBg() {
        return bg;
    }

    public void setBg(Integer bg) {
        this.bg = bg;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }
}
