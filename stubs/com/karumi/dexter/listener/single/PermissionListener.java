// Stand-in for Dexter's single-permission listener.
package com.karumi.dexter.listener.single;

import com.karumi.dexter.listener.PermissionDeniedResponse;
import com.karumi.dexter.listener.PermissionGrantedResponse;

/**
 * Lacks Dexter's onPermissionRationaleShouldBeShown method.
 */
public interface PermissionListener {
    void onPermissionGranted(PermissionGrantedResponse response);

    void onPermissionDenied(PermissionDeniedResponse response);
}
