/*
 * Envelope whose data items stay untyped Objects; it offers no getters.
 */
package com.ixtelio.ymerg.http.Entity;

import java.util.List;

/** Answer of /renren-api/api/getfeatureList; the app does not read it. */
public class JSONFeature {
    private String code;
    private String msg;
    private List<Object> data;
}
