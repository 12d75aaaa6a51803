/*
 * Gson model holding one banner's placard string, null when absent.
 */
package com.ixtelio.ymerg.bean;

public class BannerBean {
    private String placard;

    public String getPlacard() {
        return placard;
    }
}
