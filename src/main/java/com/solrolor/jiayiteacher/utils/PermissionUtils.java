/*
 * Runtime-permission helper where a request code selects the permission; only code 8 (write
 * external storage) is mapped. requestPermission calls back at once when the permission is already
 * held, or otherwise asks the system. The activity must pass the system's answer on to
 * requestPermissionsResult, which calls back only on a grant.
 */
package com.solrolor.jiayiteacher.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限申请；请求码对应的权限见 getPermission
 */
public class PermissionUtils {
    private static final int CODE_WRITE_EXTERNAL_STORAGE = 8;

    public interface PermissionGrant {
        void onPermissionGranted(int requestCode);
    }

    private static String getPermission(int requestCode) {
        return requestCode == CODE_WRITE_EXTERNAL_STORAGE ? Manifest.permission.WRITE_EXTERNAL_STORAGE : null;
    }

    /**
     * 已有权限时直接回调 permissionGrant，否则向系统申请，结果经 requestPermissionsResult 回调
     */
    public static void requestPermission(Activity activity, int requestCode, PermissionGrant permissionGrant) {
        String permission = getPermission(requestCode);
        // An unmapped request code returns silently, with no dialog and no callback.
        if (permission == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    public static void requestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                int[] grantResults, PermissionGrant permissionGrant) {
        // Only the first result is checked, matching the single permission requested. A denial
        // produces no callback.
        if (getPermission(requestCode) != null && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            permissionGrant.onPermissionGranted(requestCode);
        }
    }
}
