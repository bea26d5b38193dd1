/*
 * Routes callbacks from many unrelated library interfaces to static helper methods, so one class
 * can stand in for each of them. Each instance pairs a target object with an integer kind. The
 * interface method the caller invokes picks a family of handlers, and in methods serving several
 * handlers, kind picks one by exact match, with unmatched kinds falling to the last branch. target
 * is cast to the type that handler expects, so a mismatched pair fails with ClassCastException
 * only when the callback runs, not at construction.
 */
package androidx.camera.camera2.internal.compat.workaround

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.arch.core.util.Function
import androidx.camera.core.CameraX
import androidx.camera.core.impl.CameraRepository
import androidx.camera.core.impl.DeferrableSurface
import androidx.camera.core.impl.LiveDataObservable
import androidx.camera.core.impl.utils.futures.Futures
import androidx.camera.core.internal.YuvToJpegProcessor
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.constraintlayout.core.state.Interpolator
import androidx.constraintlayout.core.state.Transition
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.inputmethod.InputConnectionCompat
import androidx.core.view.inputmethod.InputContentInfoCompat
import androidx.room.rxjava3.RxRoom
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.obnevia.qreader.common.utils.GooglePay
import com.obnevia.qreader.main.frame.fragment.GenerateFragment
import com.obnevia.qreader.main.frame.fragment.MainFragment
import com.permissionx.guolindev.callback.RequestCallback
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import kotlin.jvm.internal.Ref
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.Util
import org.apache.commons.io.IOUtils
import org.apache.commons.io.function.IOFunction
import org.apache.commons.io.output.ThresholdingOutputStream
import org.apache.commons.io.output.UnsynchronizedByteArrayOutputStream
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Shared callback implementation: [kind] selects which handler a callback is forwarded to,
 * and [target] is the object that handler works on.
 */
class a(@JvmField val target: Any?, @JvmField val kind: Int) :
    CallbackToFutureAdapter.Resolver<Any?>,
    Function<Any?, Any?>,
    Interpolator,
    InputConnectionCompat.OnCommitContentListener,
    SingleOnSubscribe<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    AccessibilityViewCommand,
    Deferred.DeferredHandler<Any?>,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    Transformer<Any?, Any?>,
    AcknowledgePurchaseResponseListener,
    RequestCallback,
    EventListener.Factory,
    IOFunction<Any?, Any?> {

    /**
     * As a Function or IOFunction, kind 6 passes a Context target and a CameraX argument to
     * ProcessCameraProvider.d, and 20 passes the logger and event to EventGDTLogger.a. Any other
     * kind, for example 7, is handled by IOUtils.b, so o must then be a ThresholdingOutputStream.
     */
    override fun apply(o: Any?): Any? = when (kind) {
        6 -> ProcessCameraProvider.d(target as Context, o as CameraX)
        20 -> EventGDTLogger.a(target as EventGDTLogger, o as SessionEvent)
        else -> IOUtils.b(target as UnsynchronizedByteArrayOutputStream, o as ThresholdingOutputStream)
    }

    /**
     * Kinds 0 through 4 each select one resolver, and any other kind, such as 5, goes to
     * YuvToJpegProcessor.a. The completer is passed through unchanged, and the handler's return
     * value becomes this resolver's result.
     */
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>?): Any? = when (kind) {
        0 -> WaitForRepeatingRequestStart.a(target as WaitForRepeatingRequestStart, completer)
        1 -> CameraRepository.a(target as CameraRepository, completer)
        2 -> DeferrableSurface.b(target as DeferrableSurface, completer)
        3 -> LiveDataObservable.d(target as LiveDataObservable, completer)
        4 -> Futures.a(target as ListenableFuture<*>, completer)
        else -> YuvToJpegProcessor.a(target as YuvToJpegProcessor, completer)
    }

    /**
     * kind is not consulted: each call builds its listener from Util.b, given the stored
     * EventListener and the new call.
     */
    override fun create(call: Call): EventListener = Util.b(target as EventListener, call)

    /**
     * Runs as a SynchronizationGuard critical section. Kinds 10 and 11 call the store directly, 12
     * goes through Uploader.i, and any other kind, 13 for instance, is handled by
     * WorkInitializer.a.
     */
    override fun execute(): Any? = when (kind) {
        10 -> (target as ClientHealthMetricsStore).loadClientMetrics()
        11 -> (target as EventStore).cleanUp()
        12 -> Uploader.i(target as Uploader)
        else -> WorkInitializer.a(target as WorkInitializer)
    }

    /**
     * Here target must be a String, passed with the progress value to Transition.f; kind is not
     * consulted.
     */
    override fun getInterpolation(f: Float): Float = Transition.f(target as String, f)

    override fun handle(provider: Provider<Any?>?) {
        CrashlyticsNativeComponentDeferredProxy.a(target as CrashlyticsNativeComponentDeferredProxy, provider)
    }

    /**
     * target is a Kotlin Ref.ObjectRef, a mutable box, handed over with the billing result, which
     * may be null.
     */
    override fun onAcknowledgePurchaseResponse(result: BillingResult?) {
        GooglePay.onAcknowledgeResult(target as Ref.ObjectRef<*>, result)
    }

    override fun onCommitContent(compat: InputContentInfoCompat?, i: Int, bundle: Bundle?): Boolean = InputConnectionCompat.a(target as View, compat, i, bundle)

    /**
     * kind 22 sends the granted flag and both permission name lists to GenerateFragment. Every
     * other kind goes to MainFragment's camera permission handler.
     */
    override fun onResult(z: Boolean, list: MutableList<String?>?, list1: MutableList<String?>?) {
        when (kind) {
            22 -> GenerateFragment.handlePermissionResult(target as GenerateFragment, z, list, list1)
            else -> MainFragment.onCameraPermissionResult(target as MainFragment, z, list, list1)
        }
    }

    override fun perform(view: View?, arguments: AccessibilityViewCommand.CommandArguments?): Boolean = BottomSheetDragHandleView.a(target as BottomSheetDragHandleView, view, arguments)

    override fun subscribe(emitter: SingleEmitter<Any?>?) {
        // The stored Callable and the subscriber's emitter are handed together to RxRoom.d.
        RxRoom.d(target as Callable<Any?>, emitter)
    }

    /**
     * SuccessContinuation overload: the incoming result is cast to ConfigContainer and paired with
     * the stored FetchResponse, and the returned Task carries the chain on.
     */
    override fun then(o: Any?): Task<Any?> = ConfigFetchHandler.b(target as ConfigFetchHandler.FetchResponse, o as ConfigContainer)

    /**
     * Continuation overload, which receives the finished task itself. Kinds 16 and 17 select their
     * handlers, and any other kind, for example 18, casts target to a Task for
     * FirebaseRemoteConfig.h.
     */
    override fun then(task: Task<Any?>?): Any? = when (kind) {
        16 -> SessionReportingCoordinator.a(target as SessionReportingCoordinator, task)
        17 -> Utils.c(target as CountDownLatch, task)
        else -> FirebaseRemoteConfig.h(target as Task<*>, task)
    }
}
