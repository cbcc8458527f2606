/*
 * Listener for MainActivity's notification permission request that ignores the result and lets the
 * request go on when a rationale would be shown.
 */
package com.beldetra.ninecut.core.ui.common.activity

import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener

class MainActivityPermissionListener : MultiplePermissionsListener {
    /**
     * No outcome is acted on here.
     */
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>,
        token: PermissionToken
    ) {
        token.continuePermissionRequest()
    }
}
