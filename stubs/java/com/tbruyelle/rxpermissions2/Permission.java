/*
 * Stand-in for RxPermissions' Permission (no registry serves RxPermissions): the answer to one
 * permission request, as com.elsazo.mxbase.permission.PermissionRequester hands it on.
 */
package com.tbruyelle.rxpermissions2;

public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
