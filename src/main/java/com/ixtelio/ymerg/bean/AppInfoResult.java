/*
 * Gson model of the app-info answer. Only data is read; its five strings are filled only by
 * deserialization and are null for any key the JSON leaves out.
 */
package com.ixtelio.ymerg.bean;

/** Answer of /renren-api/api/getAppInteface. */
public class AppInfoResult {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String registerCode;
        private String id;
        private String appId;
        private String umAppId;
        private String adSparkId;

        public String getRegisterCode() {
            return registerCode;
        }

        public String getId() {
            return id;
        }

        public String getAppId() {
            return appId;
        }

        public String getUmAppId() {
            return umAppId;
        }

        public String getAdSparkId() {
            return adSparkId;
        }
    }
}
