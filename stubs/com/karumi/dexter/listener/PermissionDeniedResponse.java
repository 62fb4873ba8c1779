// Stand-in for Dexter's PermissionDeniedResponse: names the denied permission.
package com.karumi.dexter.listener;

public final class PermissionDeniedResponse {
    private final String permissionName;

    public PermissionDeniedResponse(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getPermissionName() {
        return permissionName;
    }
}
