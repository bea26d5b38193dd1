/*
 * Turns a view click into a static URLElement call for the stored element and activity. Mode 0
 * calls openUrl and every other mode calls copyUrl, so only two modes behave differently.
 */
package de.maxhenkel.qrscanner.parser;

import android.view.View;

import me.yokeyword.fragmentation.SupportActivity;

public final class URLClickListener implements View.OnClickListener {
    public final int mode;
    public final URLElement element;
    public final SupportActivity activity;

    public URLClickListener(URLElement element, SupportActivity activity, int mode) {
        this.mode = mode;
        this.element = element;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                URLElement.openUrl(element, activity, v);
                return;
            default:
                URLElement.copyUrl(element, activity, v);
                return;
        }
    }
}
