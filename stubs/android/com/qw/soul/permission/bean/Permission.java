// Stand-in for the SoulPermission library (com.qw.soul.permission): only what the app calls.
package com.qw.soul.permission.bean;

/** One permission and whether it is granted. */
public class Permission {

    public final String permissionName;
    public final boolean granted;

    public Permission(String permissionName, boolean granted) {
        this.permissionName = permissionName;
        this.granted = granted;
    }
}
