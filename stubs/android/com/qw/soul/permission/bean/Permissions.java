// Stand-in for the SoulPermission library (com.qw.soul.permission): only what the app calls.
package com.qw.soul.permission.bean;

/** The permission names of one check. */
public class Permissions {

    private final String[] names;

    private Permissions(String[] names) {
        this.names = names;
    }

    public static Permissions build(String... names) {
        return new Permissions(names);
    }

    public String[] getPermissionsString() {
        return names;
    }
}
