/*
 * Shared helpers for the Robolectric tests. reset starts the API server and wipes its state, the
 * app's preferences and the default EventBus; every test calls it first. waitFor runs the main
 * looper until a condition holds, which is how tests wait for network answers from other threads.
 * call is a small HTTP client for the server's paths.
 */
package com.ixtelio.ymerg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

import apiserver.ApiServer;

/** Test helpers: the API server stand-in, its test hooks, and running the main looper while answers arrive. */
public final class TestSupport {
    /**
     * Can be overridden with the ymerg.api.url property. The value must end in :port with no path,
     * because reset reads the port after the last colon.
     */
    public static final String API = System.getProperty("ymerg.api.url", "http://127.0.0.1:18081");

    private TestSupport() {
    }

    /** Starts the server stand-in (once per JVM) and clears what it and the app have stored. */
    public static void reset() {
        ApiServer.start(Integer.parseInt(API.substring(API.lastIndexOf(':') + 1)));
        // A non-null body, even an empty object, makes call send a POST.
        call("_test/reset", "{}");
        // Clears the default preferences, where flags such as isAgreePrivate are kept.
        com.blankj.utilcode.util.SPUtils.getInstance().clear();
        // a fresh default EventBus, so subscribers left by an earlier test's screens hear nothing
        try {
            // Nulling this private static makes the next EventBus.getDefault() build a new bus. If
            // the field is ever renamed, this fails as an AssertionError.
            java.lang.reflect.Field bus = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper, advancing its clock, until the condition holds or 20 s pass. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A real-time deadline, separate from the looper's virtual clock that idleFor moves.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            // Each pass moves the looper clock 50 ms, which fires delayed posts now due. It then
            // sleeps 5 ms of real time so other threads can deliver their answers.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    /** The next activity the given one started, or null. */
    public static Intent nextStarted(Activity activity) {
        // Consumes the intent: a second call returns the one started after it, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Calls a path of the server stand-in (POST with a body, GET without) and returns the answer. */
    public static String call(String path, String json) {
        try {
            // Paths are relative to /renren-api/api/, for example _test/reset.
            HttpURLConnection c = (HttpURLConnection) new URL(API + "/renren-api/api/" + path).openConnection();
            // A null body leaves the request as a GET.
            if (json != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(json.getBytes(StandardCharsets.UTF_8));
                }
            }
            // getInputStream throws on an error status, and that surfaces below as an
            // AssertionError.
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                for (int n; (n = in.read(b)) > 0; ) {
                    buf.write(b, 0, n);
                }
                return new String(buf.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
