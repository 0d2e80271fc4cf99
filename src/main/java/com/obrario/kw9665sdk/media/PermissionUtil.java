/*
 * Checks and requests runtime permissions for an Activity. The Activity's checkSelfPermission,
 * shouldShowRequestPermissionRationale and requestPermissions are called through reflection, and
 * the support library's PermissionChecker is used for apps targeting below API 23. Below API 23 at
 * runtime, every permission counts as granted and nothing is requested.
 */
package com.obrario.kw9665sdk.media;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.PermissionChecker;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PermissionUtil {

    /**
     * Keeps the input order; an empty list gives an empty result, and a null list throws on
     * iterator().
     */
    public static final List<String> getDeniedPermissions(Activity act, List<String> permissions) {
        List<String> deniedPermissions = new ArrayList();
        Iterator<String> iterator = permissions.iterator();

        while (iterator.hasNext()) {
            String permission = iterator.next();
            if (!hasPermission(act, permission)) {
                deniedPermissions.add(permission);
            }
        }

        return deniedPermissions;
    }

    public static final void requestPermissions(Activity act, int requestCode, List<String> permissions) {
        // A null or empty list does nothing.
        if (permissions != null && permissions.size() != 0) {
            if (isRuntimePermissionNeeded()) {
                List<String> deniedPermissions = getDeniedPermissions(act, permissions);
                if (deniedPermissions != null && deniedPermissions.size() > 0) {
                    try {
                        Class clz = act.getClass();
                        Method method = clz.getMethod("requestPermissions", String[].class, Integer.TYPE);
                        // Only the denied permissions are requested, and the results reach the
                        // Activity's permission-result callback with requestCode. A reflection
                        // failure is printed and swallowed, so no request is made.
                        method.invoke(act, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    public static final boolean isRuntimePermissionNeeded() {
        return Build.VERSION.SDK_INT >= 23;
    }

    public static final boolean hasPermission(Activity act, String permission) {
        boolean result = true;
        if (isRuntimePermissionNeeded()) {
            if (act.getApplicationInfo().targetSdkVersion >= 23) {
                try {
                    Class clz = act.getClass();
                    Method checkMethod = clz.getMethod("checkSelfPermission", String.class);
                    Method shouldShowMethod = clz.getMethod("shouldShowRequestPermissionRationale", String.class);
                    int permissionStatus = ((Integer) checkMethod.invoke(act, permission)).intValue();
                    // 0 is PackageManager.PERMISSION_GRANTED. A permission counts as missing when
                    // it is not granted, or when the rationale check returns true.
                    if (permissionStatus != 0 || ((Boolean) shouldShowMethod.invoke(act, permission)).booleanValue()) {
                        result = false;
                    }
                } catch (Exception e) {
                    // Any earlier failure leaves result true, so the permission is treated as
                    // granted.
                    e.printStackTrace();
                }
            } else {
                // Apps targeting below 23 use the support-library checker instead, where 0 again
                // means granted.
                int checkResult = PermissionChecker.checkSelfPermission(act, permission);
                result = checkResult == 0;
            }
        }
        return result;
    }
}
