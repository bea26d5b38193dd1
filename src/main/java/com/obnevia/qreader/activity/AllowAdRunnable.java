package com.obnevia.qreader.activity;

/**
 * Lets ads show again once the activity picked by the selector has resumed; no instance is held.
 */
public final class AllowAdRunnable implements Runnable {
    // Selects which activity action is run.
    public final int mode;

    /**
     * ScannerActivity posts it with 1 from onResume, so the flag is set after the resume pass.
     */
    public AllowAdRunnable(int mode) {
        this.mode = mode;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                CodeDetailActivity.allowAdOnResume();
                return;
            // Every selector except 0 takes this branch.
            default:
                ScannerActivity.allowAdOnResume();
                return;
        }
    }
}
