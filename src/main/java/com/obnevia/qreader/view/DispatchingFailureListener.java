/*
 * Serves as a single Tasks failure listener that routes an exception to one of two handlers chosen
 * by type. The receiver and argument are cast to the types that handler expects, so they must
 * match the type given, or a ClassCastException is thrown.
 */
package com.obnevia.qreader.view;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnFailureListener;
import com.murgupluoglu.qrreader.QRAnalyzer;

import kotlin.jvm.functions.Function1;

import net.glxn.qrgen.core.scheme.Url;

public final class DispatchingFailureListener implements OnFailureListener {
    public final int type;
    public final Object receiver;
    public final Object argument;

    public DispatchingFailureListener(Object receiver, Object argument, int type) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onFailure(Exception exc) {
        switch (this.type) {
            case 0:
                // Type 0 hands the Function1 receiver and the Url argument to
                // CreateQrInputView.handleUrlFailure.
                CreateQrInputView.handleUrlFailure((Function1) this.receiver, (Url) this.argument, exc);
                return;
            // Any type other than 0 is routed to QRAnalyzer.onFailure.
            default:
                ((QRAnalyzer) this.receiver).onFailure((ImageProxy) this.argument, exc);
                return;
        }
    }
}
