/*
 * Fetches a text resource over HTTP and returns it as a String, blocking the caller until the
 * fetch is done. getCertInfo starts a worker thread that runs read and then joins it. read appends
 * to the shared builder only after the whole body has arrived, so a finished call returns either
 * the full text or an empty string.
 */
package com.ixtelio.ymerg.receiver.utils;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class CertUtil {

    private static final String TAG = "CertUtil";

    /**
     * 读取 url 处的证书文本，失败时返回空串。
     * 调用方可能在主线程，Android 不允许主线程联网，所以在工作线程里读并等它结束。
     */
    public static String getCertInfo(final String url) {
        final StringBuilder cert = new StringBuilder();
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                read(url, cert);
            }
        });
        reader.start();
        try {
            // A completed join makes the worker's appends visible to this thread before cert is
            // read below.
            reader.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return cert.toString();
    }

    private static void read(String url, StringBuilder out) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both timeouts are 10000 ms, so an unreachable host fails within about ten seconds
            // per stage, and getCertInfo then returns an empty string.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder text = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets a newline back, the last one included, so the text always ends
                // with a newline even if the body did not.
                text.append(line).append('\n');
            }
            reader.close();
            out.append(text);
        } catch (IOException e) {
            Log.e(TAG, "getCertInfo: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
