// Stand-in for the PermissionGen library, which no registry here serves: asks the system for
// missing permissions and calls the activity's @PermissionSuccess or @PermissionFail method
// for the request code.
package kr.co.namee.permissiongen;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public final class PermissionGen {

    private PermissionGen() {
    }

    /** Requests the permissions not yet granted; when none is missing, calls the success method now. */
    public static void needPermission(Activity activity, int requestCode, String[] permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            call(activity, true, requestCode);
        } else {
            activity.requestPermissions(missing.toArray(new String[0]), requestCode);
        }
    }

    /** Success when every result is granted; an empty result (request interrupted) is a refusal. */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        // An empty result counts as a refusal in this stub, whereas PermissionGen only collects
        // denied entries and so calls the success method.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        call(activity, granted, requestCode);
    }

    private static void call(Activity activity, boolean success, int requestCode) {
        for (Method method : activity.getClass().getMethods()) {
            PermissionSuccess ok = method.getAnnotation(PermissionSuccess.class);
            PermissionFail fail = method.getAnnotation(PermissionFail.class);
            boolean match = success ? ok != null && ok.requestCode() == requestCode
                    : fail != null && fail.requestCode() == requestCode;
            if (!match) {
                continue;
            }
            try {
                method.setAccessible(true);
                method.invoke(activity);
            } catch (InvocationTargetException e) {
                // This stub rethrows failures from the called method, where PermissionGen prints
                // the stack trace and carries on.
                throw new RuntimeException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
