/*
 * One class stands in for ten callback interfaces, with most methods forwarding to a static helper
 * in camera, constraint-layout, WorkManager, Material, Firebase or commons-io code. The int a,
 * fixed at construction, picks the branch: each switching method tests a against its own case
 * labels and sends every other value, including values meant for another interface, to its default
 * branch. For example, new b_2(18) used as a SuccessContinuation runs FirebaseRemoteConfig.e, but
 * the same object used as an Interpolator falls through to Transition.e.
 */
package androidx.camera.core.internal;

import android.content.Context;
import android.text.Editable;

import androidx.arch.core.util.Function;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.work.impl.model.WorkSpec;

import com.google.android.datatransport.Transformer;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import com.google.firebase.messaging.reporting.MessagingClientEventExtension;
import com.google.firebase.platforminfo.LibraryVersionComponent;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.io.function.IOFunction;
import org.apache.commons.io.input.UnsynchronizedByteArrayInputStream;
import org.apache.commons.io.output.AbstractByteArrayOutputStream;
import org.apache.commons.io.output.ThresholdingOutputStream;

public final class b_2 implements Preview.SurfaceProvider, Interpolator, Function, TextInputLayout.LengthCounter, LibraryVersionComponent.VersionExtractor, Transformer, Continuation, SuccessContinuation, IOFunction, AbstractByteArrayOutputStream.InputStreamConstructor {
    // Selects which of the merged implementations each method runs.
    public final int a;

    /**
     * No range check is made, so any int is stored, and a value that no switch names reaches each
     * default branch.
     */
    public b_2(int kind) {
        this.a = kind;
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        // Kinds 1 to 6 map to Transition c, d, a, b, g and h in that order, so kind 3 gives
        // Transition.a(f), while 0, 7 or any other value gives Transition.e(f).
        switch (this.a) {
            case 1:
                return Transition.c(f);
            case 2:
                return Transition.d(f);
            case 3:
                return Transition.a(f);
            case 4:
                return Transition.b(f);
            case 5:
                return Transition.g(f);
            case 6:
                return Transition.h(f);
            default:
                return Transition.e(f);
        }
    }

    @Override // androidx.camera.core.Preview.SurfaceProvider
    public final void onSurfaceRequested(SurfaceRequest surfaceRequest) {
        // Ignores a, so every instance forwards the request to the same adapter method.
        CameraUseCaseAdapter.a(surfaceRequest);
    }

    @Override
    public final Object apply(Object input) {
        // One body serves Function, Transformer and IOFunction. The input is cast to the type the
        // chosen branch needs, so a mismatched argument throws ClassCastException, and any kind
        // other than 8, 14, 17 or 21 (for instance 0) treats the input as a
        // ThresholdingOutputStream.
        switch (this.a) {
            case 8:
                return WorkSpec.a((List) input);
            case 14:
                return DataTransportCrashlyticsReportSender.a((CrashlyticsReport) input);
            case 17:
                return ((MessagingClientEventExtension) input).toByteArray();
            case 21:
                return IOFunction.a(input);
            default:
                return ThresholdingOutputStream.a((ThresholdingOutputStream) input);
        }
    }

    @Override // org.apache.commons.io.output.AbstractByteArrayOutputStream.InputStreamConstructor
    public final InputStream construct(byte[] buffer, int offset, int length) {
        // Kind 22 builds the synchronized java.io stream, and every other kind builds the
        // unsynchronized commons-io stream over the same buffer slice.
        switch (this.a) {
            case 22:
                return new ByteArrayInputStream(buffer, offset, length);
            default:
                return new UnsynchronizedByteArrayInputStream(buffer, offset, length);
        }
    }

    @Override // com.google.android.material.textfield.TextInputLayout.LengthCounter
    public final int countLength(Editable editable) {
        // Ignores a, so every instance counts length through this one helper.
        return TextInputLayout.a(editable);
    }

    @Override // com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor
    public final String extract(Object context) {
        // The context is declared Object but cast to Context on each branch; kinds 10, 11 and 12
        // call b, c and d, and any other kind calls a.
        switch (this.a) {
            case 10:
                return FirebaseCommonRegistrar.b((Context) context);
            case 11:
                return FirebaseCommonRegistrar.c((Context) context);
            case 12:
                return FirebaseCommonRegistrar.d((Context) context);
            default:
                return FirebaseCommonRegistrar.a((Context) context);
        }
    }

    @Override // com.google.android.gms.tasks.SuccessContinuation
    public final Task then(Object result) {
        // Kind 18 expects a ConfigContainer and other kinds a FetchResponse. The overload below is
        // also named then, and the interface the caller holds decides which one runs.
        switch (this.a) {
            case 18:
                return FirebaseRemoteConfig.e((ConfigContainer) result);
            case 19:
                return FirebaseRemoteConfig.a((ConfigFetchHandler.FetchResponse) result);
            default:
                return FirebaseRemoteConfig.c((ConfigFetchHandler.FetchResponse) result);
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        switch (this.a) {
            case 15:
                return FcmBroadcastProcessor.d(task);
            default:
                return FcmBroadcastProcessor.c(task);
        }
    }
}
