/*
 * Gson model of one guide entry; a missing sort reads as 0.
 */
package com.ixtelio.ymerg.bean;

public class GuideConfig {
    private int sort;
    private String bootPageLink;

    public int getSort() {
        return sort;
    }

    public String getBootPageLink() {
        return bootPageLink;
    }
}
