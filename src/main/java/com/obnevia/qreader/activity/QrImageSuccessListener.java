package com.obnevia.qreader.activity;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/**
 * Passes a successful task result and the callback to the handler picked by the selector.
 */
public final class QrImageSuccessListener implements OnSuccessListener {
    // Selects which handler receives the successful result.
    public final int mode;
    public final Function1 callback;

    public QrImageSuccessListener(int i, Function1 function1) {
        this.mode = i;
        this.callback = function1;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        switch (this.mode) {
            case 0:
                this.callback.invoke(obj);
                return;
            case 1:
                this.callback.invoke(obj);
                return;
            // Every selector other than 0 or 1 uses this handler.
            default:
                this.callback.invoke(obj);
                return;
        }
    }
}
