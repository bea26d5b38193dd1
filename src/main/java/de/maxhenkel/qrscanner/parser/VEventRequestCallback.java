/*
 * Acts as a PermissionX RequestCallback that forwards each permission result to VEventElement. It
 * passes on the stored element and activity, the allGranted flag and both the granted and denied
 * lists. Mode 0 calls onAddToCalendarPermissionResult and any other mode calls
 * onOpenCalendarPermissionResult.
 */
package de.maxhenkel.qrscanner.parser;

import com.permissionx.guolindev.callback.RequestCallback;

import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

public final class VEventRequestCallback implements RequestCallback {
    public final int mode;
    public final VEventElement element;
    public final SupportActivity activity;

    public VEventRequestCallback(VEventElement element, SupportActivity activity, int mode) {
        this.mode = mode;
        this.element = element;
        this.activity = activity;
    }

    @Override
    public final void onResult(boolean allGranted, List grantedList, List deniedList) {
        switch (mode) {
            case 0:
                VEventElement.onAddToCalendarPermissionResult(element, activity, allGranted, grantedList, deniedList);
                return;
            default:
                VEventElement.onOpenCalendarPermissionResult(element, activity, allGranted, grantedList, deniedList);
                return;
        }
    }
}
