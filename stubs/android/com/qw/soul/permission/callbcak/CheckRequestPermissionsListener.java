// Stand-in for the SoulPermission library (com.qw.soul.permission): only what the app calls.
package com.qw.soul.permission.callbcak;

import com.qw.soul.permission.bean.Permission;

/** The outcome of a check: all granted, or the refused ones. */
public interface CheckRequestPermissionsListener {

    void onAllPermissionOk(Permission[] allPermissions);

    void onPermissionDenied(Permission[] refusedPermissions);
}
