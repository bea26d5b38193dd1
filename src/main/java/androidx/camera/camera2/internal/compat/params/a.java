/*
 * Static wrappers that each forward their arguments unchanged to one newer Android framework
 * setter on a job builder, notification action, big-picture style, notification builder, view or
 * package manager. None of them keeps state, so they can be called in any order.
 */
package androidx.camera.camera2.internal.compat.params;

import android.app.Notification;
import android.app.job.JobInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.android.gms.internal.ads.zzath;

import java.security.cert.CertificateEncodingException;
import java.util.ArrayList;

public final class a {
    public static void k(JobInfo.Builder builder) {
        // The flag is fixed at true, so this wrapper can only mark a job expedited, never clear
        // it.
        builder.setExpedited(true);
    }

    public static void g(Notification.Action.Builder builder, boolean authenticationRequired) {
        builder.setAuthenticationRequired(authenticationRequired);
    }

    public static void i(Notification.BigPictureStyle target, boolean show) {
        target.showBigPictureWhenCollapsed(show);
    }

    public static void h(Notification.BigPictureStyle target, CharSequence contentDescription) {
        target.setContentDescription(contentDescription);
    }

    public static void j(Notification.Builder target, int behavior) {
        target.setForegroundServiceBehavior(behavior);
    }

    public static void p(View target, String[] mimeTypes) {
        // The listener is fixed at null, which clears any custom receive-content listener on the
        // view for these MIME types.
        target.setOnReceiveContentListener(mimeTypes, null);
    }

    public static void l(PackageManager target, String packageName, ArrayList trustedInstallers, zzath listener) throws PackageManager.NameNotFoundException, CertificateEncodingException {
        final int digestsTypeRequired = 8;
        // false leaves split APKs out of the request, and both declared exceptions pass straight
        // through from the framework call.
        target.requestChecksums(packageName, false, digestsTypeRequired, trustedInstallers, listener);
    }
}
