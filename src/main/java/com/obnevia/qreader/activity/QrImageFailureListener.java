/*
 * Forwards a task failure's exception to a static handler without holding any activity instance.
 * Mode 0 goes to CodeDetailActivity.showParseError and any other mode to
 * ScannerActivity.showParseFailedToast.
 */
package com.obnevia.qreader.activity;

import com.google.android.gms.tasks.OnFailureListener;

public final class QrImageFailureListener implements OnFailureListener {
    // Selects which handler receives the failure.
    public final int mode;

    public QrImageFailureListener(int mode) {
        this.mode = mode;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        switch (this.mode) {
            case 0:
                CodeDetailActivity.showParseError(exc);
                return;
            default:
                ScannerActivity.showParseFailedToast(exc);
                return;
        }
    }
}
