/*
 * Accumulates active play time in milliseconds across start and pause calls, registering itself
 * for app-state callbacks so timing pauses when the app goes to the background and restarts on
 * return only if it was running; a startTime of zero means idle.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.playtime;

import com.bytedance.sdk.openadsdk.core.GlobalCallbacks;
import com.bytedance.sdk.openadsdk.core.monitor.appstate.AppStateListener;

import java.util.concurrent.TimeUnit;

public class PlayTimeTracker implements AppStateListener {

    private long startTime;
    // Accumulated time in milliseconds
    long totalTime;
    private long stopTime;
    // Set when the app went to the background while timing ran, so only that timing resumes
    private boolean pausedInBackground;

    public PlayTimeTracker() {
        GlobalCallbacks.getInstance().addAppStateListener(this);
    }

    public void start() {
        long now = System.currentTimeMillis();
        // If timing is already running, the elapsed span is added first, so a second start loses
        // nothing: starts at 1000 and 1500 add 500.
        if (startTime != 0) {
            totalTime += (now - startTime);
        }
        this.startTime = now;
    }

    public void pause() {
        // When idle, repeated pauses add nothing.
        if (startTime == 0) {
            return;
        }
        stopTime = System.currentTimeMillis();
        totalTime += (stopTime - startTime);
        startTime = 0;
        stopTime = 0;
    }

    public long getTotalTime(TimeUnit unit) {
        if (unit != null) {
            return unit.convert(totalTime, TimeUnit.MILLISECONDS);
        }
        return totalTime;
    }

    public void reset() {
        startTime = 0;
        stopTime = 0;
        totalTime = 0;
    }

    @Override
    public void onPause() {
        // Captured before pause() zeroes startTime.
        pausedInBackground = startTime != 0;
        pause();
    }

    @Override
    public void onResume() {
        if (pausedInBackground) {
            pausedInBackground = false;
            start();
        }
    }
}
