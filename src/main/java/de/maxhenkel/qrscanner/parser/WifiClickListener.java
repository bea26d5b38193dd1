/*
 * Turns a view click into a static WifiElement call. The mode is set only by which constructor is
 * used.
 */
package de.maxhenkel.qrscanner.parser;

import android.view.View;

import me.yokeyword.fragmentation.SupportActivity;

public final class WifiClickListener implements View.OnClickListener {

    public final int mode;
    public final WifiElement element;
    public final SupportActivity activity;

    /**
     * Passing the element first gives mode 0, so a click calls copyPassword.
     */
    public WifiClickListener(WifiElement element, SupportActivity activity) {
        this.mode = 0;
        this.element = element;
        this.activity = activity;
    }

    /**
     * Passing the activity first gives mode 1, so a click calls connect. Swapping the arguments
     * changes the action.
     */
    public WifiClickListener(SupportActivity activity, WifiElement element) {
        this.mode = 1;
        this.activity = activity;
        this.element = element;
    }

    @Override
    public final void onClick(View v) {
        switch (this.mode) {
            case 0:
                WifiElement.copyPassword(this.element, this.activity, v);
                return;
            default:
                WifiElement.connect(this.element, this.activity, v);
                return;
        }
    }
}
