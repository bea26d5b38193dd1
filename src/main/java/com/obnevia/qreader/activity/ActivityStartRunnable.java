package com.obnevia.qreader.activity;

/**
 * Runs a static activity action picked by the selector; no instance is held.
 */
public final class ActivityStartRunnable implements Runnable {
    // Selects which activity action is run.
    public final int mode;

    public ActivityStartRunnable(int i) {
        this.mode = i;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                CodeDetailActivity.runOnResumeDelayed();
                return;
            // Every selector except 0 takes this branch.
            default:
                ScannerActivity.allowAdOnResume();
                return;
        }
    }
}
