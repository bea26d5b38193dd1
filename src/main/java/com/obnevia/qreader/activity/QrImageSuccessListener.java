package com.obnevia.qreader.activity;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Passes a successful task result to the callback; every selector does the same.
 */
public final class QrImageSuccessListener implements OnSuccessListener {
    // The caller's selector; each one hands the result to the callback.
    public final int mode;
    public final Function1 callback;

    public QrImageSuccessListener(int mode, Function1 callback) {
        this.mode = mode;
        this.callback = callback;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object result) {
        switch (this.mode) {
            case 0:
                this.callback.invoke(result);
                return;
            case 1:
                this.callback.invoke(result);
                return;
            default:
                this.callback.invoke(result);
                return;
        }
    }
}
