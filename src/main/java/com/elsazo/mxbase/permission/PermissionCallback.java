/*
 * Takes the answer to a permission request: the permission name and whether it was granted.
 */
package com.elsazo.mxbase.permission;

import com.tbruyelle.rxpermissions2.Permission;

public interface PermissionCallback {
    void onResult(Permission permission);
}
