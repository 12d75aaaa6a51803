// Stand-in for the short-drama content SDK (com.bytedance.sdk.djx), which no registry here serves:
// init keeps the settings file name and config, start answers on the main thread, and the factory hands
// out widgets whose fragments are blank.
package com.bytedance.sdk.djx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class DJXSdk {

    /** Told how start went: the settings file given to init on success, an error text on failure. */
    public interface StartListener {
        void onStartComplete(boolean success, String model, String err);
    }

    private static String settingsFile;
    private static DJXSdkConfig config;
    private static boolean startSuccess;

    private static final IDJXWidget BLANK = Fragment::new;
    private static final IDJXWidgetFactory FACTORY = new IDJXWidgetFactory() {
        @Override
        public IDJXWidget createDramaDraw() {
            return BLANK;
        }

        @Override
        public IDJXWidget createVideoDraw() {
            return BLANK;
        }
    };

    public static void init(Context context, String settingsFileName, DJXSdkConfig sdkConfig) {
        settingsFile = settingsFileName;
        config = sdkConfig;
    }

    public static void start(final StartListener listener) {
        final boolean ok = config != null;
        new Handler(Looper.getMainLooper()).post(() -> {
            startSuccess = ok;
            listener.onStartComplete(ok, ok ? settingsFile : null, ok ? null : "DJXSdk.init was not called");
        });
    }

    public static boolean isStartSuccess() {
        return startSuccess;
    }

    public static IDJXWidgetFactory factory() {
        return FACTORY;
    }
}
