// Stand-in for the hjq Toast library, which no registry here serves: shows the text as an
// android.widget.Toast on the main thread.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public final class ToastUtils {

    private static Application application;

    private ToastUtils() {
    }

    /** The app's Application calls this once; before it, toasts are skipped. */
    public static void init(Application app) {
        application = app;
    }

    public static void show(final CharSequence text) {
        final Application app = application;
        if (app == null) {
            return;
        }
        Runnable toast = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(app, text, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            toast.run();
        } else {
            new Handler(Looper.getMainLooper()).post(toast);
        }
    }

    public static void showShort(CharSequence text) {
        show(text);
    }
}
