/*
 * Turns a view click into one of four static VCardElement calls, each passed the element, the
 * Barcode.ContactInfo taken at construction, the activity and the clicked view. Mode 0 calls
 * saveContact, 1 calls dialPhone, 2 calls sendEmail and any other value calls copyContact.
 */
package de.maxhenkel.qrscanner.parser;

import android.view.View;

import com.google.mlkit.vision.barcode.common.Barcode;

import me.yokeyword.fragmentation.SupportActivity;

public final class VCardClickListener implements View.OnClickListener {
    public final int mode;
    public final VCardElement element;
    public final Barcode.ContactInfo info;
    public final SupportActivity activity;

    public VCardClickListener(VCardElement element, Barcode.ContactInfo info, SupportActivity activity, int mode) {
        this.mode = mode;
        this.element = element;
        this.info = info;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0:
                VCardElement.saveContact(element, info, activity, v);
                return;
            case 1:
                VCardElement.dialPhone(element, info, activity, v);
                return;
            case 2:
                VCardElement.sendEmail(element, info, activity, v);
                return;
            default:
                VCardElement.copyContact(element, info, activity, v);
                return;
        }
    }
}
