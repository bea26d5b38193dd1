/*
 * Turns a view click into one of three static SMSElement calls for the stored element and
 * activity. Mode 0 calls sendSms, 1 calls copyNumber and any other value calls copyMessage, and
 * the clicked view is passed on each time.
 */
package de.maxhenkel.qrscanner.parser;

import android.view.View;

import me.yokeyword.fragmentation.SupportActivity;

public final class SmsClickListener implements View.OnClickListener {
    public final int mode;
    public final SMSElement element;
    public final SupportActivity activity;

    public SmsClickListener(SMSElement element, SupportActivity activity, int mode) {
        this.mode = mode;
        this.element = element;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                SMSElement.sendSms(element, activity, v);
                return;
            case 1:
                SMSElement.copyNumber(element, activity, v);
                return;
            default:
                SMSElement.copyMessage(element, activity, v);
                return;
        }
    }
}
