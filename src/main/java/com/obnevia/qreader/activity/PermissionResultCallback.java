/*
 * Routes a permission request result, with the all-granted flag and the granted and denied lists,
 * to a static handler along with the held activity. Mode 0 goes to
 * CodeDetailActivity.onDownloadPermissionResult, and any other mode to
 * ScannerActivity.onGallaryPermissionResult.
 */
package com.obnevia.qreader.activity;

import com.obnevia.qreader.common.base.ui.activity.BaseActivity;
import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

public final class PermissionResultCallback implements RequestCallback {
    // Selects which activity handles the permission result.
    public final int mode;
    public final BaseActivity activity;

    /**
     * The activity must match the cast for its mode, or onResult throws ClassCastException:
     * CodeDetailActivity for 0, ScannerActivity otherwise.
     */
    public PermissionResultCallback(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // com.permissionx.guolindev.callback.RequestCallback
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        switch (this.mode) {
            case 0:
                CodeDetailActivity.onDownloadPermissionResult((CodeDetailActivity) this.activity, allGranted, grantedList, deniedList);
                return;
            default:
                ScannerActivity.onGallaryPermissionResult((ScannerActivity) this.activity, allGranted, grantedList, deniedList);
                return;
        }
    }
}
