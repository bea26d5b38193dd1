/*
 * Turns a view click into one of three static TelElement calls for the stored element and
 * activity. Mode 0 calls dial, 1 calls sendMessage and any other value calls copyNumber, and the
 * clicked view is passed on each time.
 */
package de.maxhenkel.qrscanner.parser;

import android.view.View;

import me.yokeyword.fragmentation.SupportActivity;

public final class TelClickListener implements View.OnClickListener {
    public final int mode;
    public final TelElement element;
    public final SupportActivity activity;

    public TelClickListener(TelElement element, SupportActivity activity, int mode) {
        this.mode = mode;
        this.element = element;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                TelElement.dial(element, activity, v);
                return;
            case 1:
                TelElement.sendMessage(element, activity, v);
                return;
            default:
                TelElement.copyNumber(element, activity, v);
                return;
        }
    }
}
