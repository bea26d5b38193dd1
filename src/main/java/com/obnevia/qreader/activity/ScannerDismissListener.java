/*
 * Sends a dialog's dismissal to one of two static ScannerActivity handlers, passing the held
 * activity and the dialog. Mode 0 goes to onGallaryErrorDismissed and any other mode to
 * onErrorDismissed.
 */
package com.obnevia.qreader.activity;

import android.content.DialogInterface;

public final class ScannerDismissListener implements DialogInterface.OnDismissListener {
    // Selects which dismiss handler is called.
    public final int mode;
    public final ScannerActivity activity;

    /**
     * The selector comes after the activity; any value but 0 picks onErrorDismissed.
     */
    public ScannerDismissListener(ScannerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.mode) {
            case 0:
                ScannerActivity.onGallaryErrorDismissed(this.activity, dialogInterface);
                return;
            default:
                ScannerActivity.onErrorDismissed(this.activity, dialogInterface);
                return;
        }
    }
}
