/*
 * Read-only Gson model of one film as the server sends it. Every field is a string, releaseTime
 * included, and any key missing from the JSON leaves its getter returning null.
 */
package com.ixtelio.ymerg.bean;

public class MovieBean {
    private String name;
    private String placard;
    private String videoTag;
    private String releaseTime;
    private String leadActor;
    private String briefIntroduction;

    public String getName() {
        return name;
    }

    public String getPlacard() {
        return placard;
    }

    public String getVideoTag() {
        return videoTag;
    }

    public String getReleaseTime() {
        return releaseTime;
    }

    public String getLeadActor() {
        return leadActor;
    }

    public String getBriefIntroduction() {
        return briefIntroduction;
    }
}
