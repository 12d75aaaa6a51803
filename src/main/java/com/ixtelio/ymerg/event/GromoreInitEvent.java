/*
 * Carries a single flag saying whether an initialization succeeded; the constructor sets it and
 * the setter can overwrite it later.
 */
package com.ixtelio.ymerg.event;

public class GromoreInitEvent {

    private boolean initSuccess;

    public GromoreInitEvent(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }

    /**
     * 获取是否初始化成功
     *
     * @return true：初始化成功
     */
    public boolean isInitSuccess() {
        return initSuccess;
    }

    public void setInitSuccess(boolean initSuccess) {
        this.initSuccess = initSuccess;
    }
}
