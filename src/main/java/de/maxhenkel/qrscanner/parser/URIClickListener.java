/*
 * Turns a view click into a static URIElement call for the stored element and activity. Mode 0
 * calls openUri and every other mode calls copyUri, so only two modes behave differently.
 */
package de.maxhenkel.qrscanner.parser;

import android.view.View;

import me.yokeyword.fragmentation.SupportActivity;

public final class URIClickListener implements View.OnClickListener {
    public final int mode;
    public final URIElement element;
    public final SupportActivity activity;

    public URIClickListener(URIElement element, SupportActivity activity, int mode) {
        this.mode = mode;
        this.element = element;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                URIElement.openUri(element, activity, v);
                return;
            default:
                URIElement.copyUri(element, activity, v);
                return;
        }
    }
}
