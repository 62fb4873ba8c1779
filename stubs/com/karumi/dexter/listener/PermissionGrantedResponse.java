// Stand-in for Dexter's PermissionGrantedResponse: names the granted permission.
package com.karumi.dexter.listener;

public final class PermissionGrantedResponse {
    private final String permissionName;

    public PermissionGrantedResponse(String permissionName) {
        this.permissionName = permissionName;
    }

    public String getPermissionName() {
        return permissionName;
    }
}
