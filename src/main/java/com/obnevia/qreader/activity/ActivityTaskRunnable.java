/*
 * Runs one of three tasks on the held activity, chosen by mode: loading CodeDetailActivity data,
 * laying out a ShowBarcodeActivity code view, or loading a ShowQrCodeActivity image.
 */
package com.obnevia.qreader.activity;

import com.obnevia.qreader.common.base.ui.activity.BaseActivity;

public final class ActivityTaskRunnable implements Runnable {
    // Selects which activity task is run.
    public final int mode;
    public final BaseActivity activity;

    /**
     * The activity must be the subclass the mode expects, or run throws ClassCastException:
     * CodeDetailActivity for 0, ShowBarcodeActivity for 1, ShowQrCodeActivity for any other value.
     */
    public ActivityTaskRunnable(BaseActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                CodeDetailActivity.runLoadViewsData((CodeDetailActivity) this.activity);
                return;
            case 1:
                ShowBarcodeActivity.layoutCodeView((ShowBarcodeActivity) this.activity);
                return;
            default:
                ShowQrCodeActivity.loadCodeImage((ShowQrCodeActivity) this.activity);
                return;
        }
    }
}
