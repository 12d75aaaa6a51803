/*
 * Gson model wrapping data.url; getData and getUrl each return null when the answer lacks that
 * part.
 */
package com.ixtelio.ymerg.bean;

/** Answer of /renren-api/api/oaidConfig: data.url is where the OAID certificate is read. */
public class OaidConfigResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
