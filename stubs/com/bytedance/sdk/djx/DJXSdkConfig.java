// Stand-in for the short-drama content SDK (com.bytedance.sdk.djx), which no registry here serves:
// the config given to init, kept as given.
package com.bytedance.sdk.djx;

public class DJXSdkConfig {

    private boolean debug;
    private boolean newUser;
    private IDJXPrivacyController privacyController;
    private IDJXRouter router;

    public boolean isDebug() {
        return debug;
    }

    public boolean isNewUser() {
        return newUser;
    }

    public IDJXPrivacyController getPrivacyController() {
        return privacyController;
    }

    public IDJXRouter getRouter() {
        return router;
    }

    public void setPrivacyController(IDJXPrivacyController privacyController) {
        this.privacyController = privacyController;
    }

    public void setRouter(IDJXRouter router) {
        this.router = router;
    }

    public static class Builder {
        private final DJXSdkConfig config = new DJXSdkConfig();

        public Builder debug(boolean debug) {
            config.debug = debug;
            return this;
        }

        public Builder newUser(boolean newUser) {
            config.newUser = newUser;
            return this;
        }

        public DJXSdkConfig build() {
            return config;
        }
    }
}
