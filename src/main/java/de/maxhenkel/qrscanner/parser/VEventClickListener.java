/*
 * Turns a view click into a static VEventElement call. The mode is set only by the constructor
 * that is used, never passed in, and is fixed after construction.
 */
package de.maxhenkel.qrscanner.parser;

import android.view.View;

import me.yokeyword.fragmentation.SupportActivity;

public final class VEventClickListener implements View.OnClickListener {
    public final int mode;
    public final VEventElement element;
    public final SupportActivity activity;

    /**
     * Passing the element first gives mode 0, which leads to relayCopyClick.
     */
    public VEventClickListener(VEventElement element, SupportActivity activity) {
        this.mode = 0;
        this.element = element;
        this.activity = activity;
    }

    /**
     * Passing the activity first gives mode 1, which leads to relayPermissionClick. Swapping the
     * argument order therefore changes the action taken.
     */
    public VEventClickListener(SupportActivity activity, VEventElement element) {
        this.mode = 1;
        this.activity = activity;
        this.element = element;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                VEventElement.relayCopyClick(this.element, this.activity, v);
                return;
            default:
                VEventElement.relayPermissionClick(this.element, this.activity, v);
                return;
        }
    }
}
