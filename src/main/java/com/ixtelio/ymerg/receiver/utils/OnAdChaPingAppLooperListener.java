/*
 * Callback with a single no-argument method, so callers can pass a lambda.
 */
package com.ixtelio.ymerg.receiver.utils;

/**
 * 插屏广告关闭的回调
 */
public interface OnAdChaPingAppLooperListener {
    void onAdClose();
}
