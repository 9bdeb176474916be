/*
 * Runs one small job per instance, chosen by the integer taskKind, with target and payload cast to
 * whatever that job needs. No branch reads fields of this class beyond those three; the state they
 * touch sits in other objects: shared preferences, ConversionsRetryState, IndexingManager,
 * deferred providers and the crash controller. Many branches first ask CrashGuard whether a class
 * is flagged, skip the work if so, and otherwise hand any Throwable to handleThrowable instead of
 * letting it escape. Some kinds chain: kind 11 builds a kind 12 instance and posts it to the UI
 * thread, and kinds 4 and 5 share IndexingManager's timer and lastHash.
 */
package app.task

import android.app.job.JobParameters
import android.content.Context
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import android.view.View
import android.widget.EditText
import common.FeatureEnabledCallback
import auth.AccessTokenStore
import billing.PurchaseHistoryManager
import com.facebook.appevents.cloudbridge.ConversionsRetryState
import com.facebook.login.LoginLogger
import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.google.android.exoplayer2.audio.AudioRendererEventListener
import com.google.android.exoplayer2.util.NetworkTypeObserver
import com.google.android.exoplayer2.video.VideoRendererEventListener
import com.google.android.exoplayer2.video.VideoSize
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView
import com.google.android.gms.internal.measurement.FutureHolder
import com.google.android.material.R
import com.google.android.material.datepicker.DateFormatWatcher
import com.google.android.material.datepicker.UtcDatesAccess
import com.ironsource.environment.thread.IronSourceThreadManager
import common.AppSettings
import common.FeatureManager as FeatureRegistry
import common.FeatureType
import common.JsonUtils
import common.SettingsManager
import common.TaskNode
import common.TaskScheduler
import components.DeferredCollection
import components.DeferredProvider
import androidx.concurrent.futures.ResolvableFuture
import concurrent.ThreadConfig
import crash.CrashController
import crash.CrashCore
import app.service.CustomEventDispatcher
import gateway.CustomEventSender
import gateway.ServiceEventType
import indexing.EventRecorder
import indexing.IndexingManager
import indexing.IndexingPayload
import inject.ProviderCallback
import inject.ProviderResult
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import matching.EditTextWatcher
import runtime.TransportImpl
import runtime.TransportRuntime
import guard.CrashGuard
import sdk.SdkContext
import send.TransportSender
import transport.Priority

/**
 * Runnable that performs one of several small tasks, selected by [taskKind],
 * on the given [target] and [payload].
 */
class DispatchTask(
    val taskKind: Int,
    val target: Any?,
    val payload: Any?
) : Runnable {

    /**
     * Every branch casts target and payload unchecked, so a caller must pair each kind with the
     * exact types its branch expects. A mismatch fails with a ClassCastException when the branch
     * runs, not when the task is built.
     */
    @Suppress("UNCHECKED_CAST")
    override fun run() {
        // Any kind not listed, including 23 and any value above 28, falls through to the else
        // branch.
        when (taskKind) {
            0 -> {
                val context = target as Context
                val analytics = payload as EventLogger

                // Bit i is set when kits[i] resolves. For example, if only the first two class
                // names load, the mask is 1 or 2, which is 3. If only the BillingClient entry at
                // index 9 loads, the mask is 1 shl 9, which is 512.
                var bitmask = 0x0000
                var kitEvents = Bundle()

                // This array and kitsStatusEvents are paired by index, which also gives the bit
                // position. Adding, removing or reordering an entry in one without the other
                // mislabels the event keys and shifts every later bit.
                val kits = arrayOf("com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )

                val kitsStatusEvents = arrayOf("core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                kits.withIndex().let {
                    for (i in it) {
                        try {
                            // A missing class throws ClassNotFoundException. The empty catch
                            // leaves both its bit and its bundle key unset, so absent kits never
                            // appear in kitEvents.
                            Class.forName(i.value)
                            kitEvents.putInt(kitsStatusEvents[i.index], 1)
                            bitmask = bitmask or (0x1 shl i.index)
                        } catch (e: ClassNotFoundException) {
                        }
                    }
                }
                context.apply {
                    val preferences = getSharedPreferences("com.facebook.sdk.appEventPreferences",
                        Context.MODE_PRIVATE)
                    // The default of 0 means a first run with no kits present stores nothing and
                    // logs nothing. A first run with at least one kit logs once.
                    val lastRecordedKits = preferences.getInt("kitsBitmask", 0x0000)
                    // The event is logged only when the set of present kits differs from the
                    // stored one, so an unchanged install does not log it on every start.
                    if (lastRecordedKits != bitmask) {
                        preferences.edit().putInt("kitsBitmask", bitmask).apply()
                        analytics.logEvent("fb_sdk_initialize", kitEvents)
                    }
                }

            }
            1 -> {
                val view = target as View
                val watcher = payload as EditTextWatcher
                if (!CrashGuard.isObjectCrashing(EditTextWatcher::class.java)) {
                    try {
                        if (view is EditText) {
                            watcher.processEditText(view)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(EditTextWatcher::class.java, e)
                    }
                }
            }
            2 -> {
                // The status code may be null. In that case it matches neither set, so nothing
                // changes.
                val statusCode = target as Int?
                val processedEvents = payload as List<Nothing>
                if (!ConversionsRetryState.acceptedCodes.contains(statusCode)) {
                    if (ConversionsRetryState.retryCodes.contains(statusCode)) {
                        // Once retryCount has reached 5, the list from retryEvents() is cleared and the
                        // counter reset instead of re-adding. A status code found in acceptedCodes, or in
                        // neither set, changes nothing.
                        if (ConversionsRetryState.retryCount >= 5 ) {
                            ConversionsRetryState.retryEvents().clear()
                            ConversionsRetryState.retryCount = 0
                            return
                        }
                        // The processed events are inserted at index 0, ahead of events already
                        // waiting. For example, with retryCount at 4 this batch is added and the
                        // count becomes 5, so the next retryable code clears the list instead.
                        ConversionsRetryState.retryEvents().addAll(0, processedEvents)
                        ConversionsRetryState.retryCount++
                    }
                }
            }
            3 -> {
                val eventName = target as String
                var parameters = payload as Bundle
                if (!CrashGuard.isObjectCrashing(EventRecorder::class.java)) {
                    try {
                        // A new EventLogger is built for each call, with null as its second
                        // argument, and the parameters bundle is passed before the event name.
                        val context = SdkContext.context()
                        EventLogger(context, null).logEventWithParams(parameters, eventName)
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(EventRecorder::class.java, e)
                    }
                }
            }
            4 -> {
                val eventsDumper = target as IndexingManager
                val task = payload as TimerTask
                if (!CrashGuard.isObjectCrashing(IndexingManager::class.java)) {
                    try {
                        try {
                            // A previous timer is cancelled before a new one starts, so at most
                            // one Timer from this branch stays attached to the manager.
                            eventsDumper.timer?.cancel()
                            // Clearing lastHash makes the next tree that kind 5 sees count as new,
                            // so it is sent even if it matches the last one sent.
                            eventsDumper.lastHash = null
                            val timer = Timer()
                            // The task runs immediately, then every 1000 ms at a fixed rate, until
                            // the timer is cancelled by a later run of this branch.
                            timer.scheduleAtFixedRate(task, 0L, 1000L)
                            eventsDumper.timer = timer
                        } catch (e: Exception) {
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(IndexingManager::class.java, e)
                    }
                }
            }
            5 -> {
                val tree = target as String
                val eventsDumper = payload as IndexingManager
                if (!CrashGuard.isObjectCrashing(IndexingManager::class.java)) {
                    try {
                        val hash =
                            JsonUtils.computeHash("MD5", tree.toByteArray(Charsets.UTF_8))
                        val accessToken = AccessTokenStore.currentToken()
                        // A null hash always sends. Otherwise a tree is sent only when its hash
                        // differs from lastHash, so an unchanged tree sampled by the kind 4 timer
                        // is skipped.
                        if (hash == null || hash != eventsDumper.lastHash) {
                            val payload = IndexingPayload.buildPayload(
                                tree,
                                accessToken,
                                SdkContext.applicationId()
                            )
                            eventsDumper.sendIndexing(
                                payload,
                                hash
                            )
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(IndexingManager::class.java, e)
                    }
                }
            }
            6 -> {
                val manager = target as PurchaseHistoryManager
                val queryPurchaseHistoryRunnable = payload as Runnable
                if (!CrashGuard.isObjectCrashing(PurchaseHistoryManager::class.java)) {
                    try {
                        // pendingPurchases is copied into a new ArrayList, so the query receives a
                        // snapshot rather than the manager's live collection.
                        manager.queryPurchaseHistory(
                            ArrayList(
                                manager.pendingPurchases
                            ),
                            queryPurchaseHistoryRunnable
                        )
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(PurchaseHistoryManager::class.java, e)
                    }
                }
            }
            7 -> {
                val applicationId = target as String
                val event = payload as AppEvent
                if (!CrashGuard.isObjectCrashing(CustomEventDispatcher::class.java)) {
                    try {
                        // The single event is wrapped in a one-item list because
                        // CustomEventSender.send takes a list of events.
                        val appEvents = listOf(event)
                        // The guards nest. A failure inside send is charged to CustomEventSender,
                        // and only failures outside it reach the outer handler for
                        // CustomEventDispatcher.
                        if (!CrashGuard.isObjectCrashing(CustomEventSender::class.java)) {
                            try {
                                CustomEventSender.send(
                                    ServiceEventType.CUSTOM_APP_EVENTS,
                                    applicationId,
                                    appEvents
                                )
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(CustomEventSender::class.java, e)
                            }
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(CustomEventDispatcher::class.java, e)
                    }
                }
            }
            8 -> {
                // Each feature type is paired with its own callback instance.
                // FeatureEnabledCallback is used for AAM, RestrictiveDataFiltering,
                // PrivacyProtection, EventDeactivation and CloudBridge, and FeatureCallback for
                // the other six.
                FeatureRegistry.register(
                    FeatureEnabledCallback(25),
                    FeatureType.AAM
                )
                FeatureRegistry.register(
                    FeatureEnabledCallback(27),
                    FeatureType.RestrictiveDataFiltering
                )
                FeatureRegistry.register(
                    FeatureEnabledCallback(28),
                    FeatureType.PrivacyProtection
                )
                FeatureRegistry.register(
                    FeatureEnabledCallback(29),
                    FeatureType.EventDeactivation
                )
                FeatureRegistry.register(
                    FeatureCallback(0),
                    FeatureType.IapLogging
                )
                FeatureRegistry.register(
                    FeatureCallback(1),
                    FeatureType.ProtectedMode
                )
                FeatureRegistry.register(
                    FeatureCallback(2),
                    FeatureType.MACARuleMatching
                )
                FeatureRegistry.register(
                    FeatureCallback(3),
                    FeatureType.BlocklistEvents
                )
                FeatureRegistry.register(
                    FeatureCallback(4),
                    FeatureType.FilterRedactedEvents
                )
                FeatureRegistry.register(
                    FeatureCallback(5),
                    FeatureType.FilterSensitiveParams
                )
                FeatureRegistry.register(
                    FeatureEnabledCallback(26),
                    FeatureType.CloudBridge
                )
            }
            9 -> {
                val taskNode = target  as TaskNode
                val taskScheduler = payload as TaskScheduler
                // The finally block reports the node to the scheduler even when its task throws,
                // and the exception still propagates out of run.
                try {
                    taskNode.task.run()
                } finally {
                    taskScheduler.onNodeFinished(taskNode)
                }
            }
            10 -> {
                val loginLogger = target as LoginLogger
                val bundle = payload as Bundle
                if (!CrashGuard.isObjectCrashing(LoginLogger::class.java)) {
                    try {
                        loginLogger.logger.logEvent(bundle, "fb_mobile_login_heartbeat")
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(LoginLogger::class.java, e)
                    }
                }
            }
            24 -> {
                val threadConfig = target as ThreadConfig
                val runnable = payload as Runnable
                // setThreadPriority with one argument changes the calling thread, so the priority
                // applies to whichever thread executes this task.
                android.os.Process.setThreadPriority(threadConfig.priority)
                val threadPolicy: StrictMode.ThreadPolicy? = threadConfig.threadPolicy
                // A null policy leaves the thread's current StrictMode policy in place.
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy)
                }
                runnable.run()
            }
            11 -> {
                val appId = target as String
                val controller = payload as LoginButton
                // The app settings are queried on the current thread, and only the follow-up that
                // touches the button is posted to the UI thread as kind 12.
                val settings = SettingsManager.queryAppSettings(appId, false)
                // Android views may only be changed on the UI thread, which is why the tooltip
                // step runs through runOnUiThread.
                controller.activity.runOnUiThread(DispatchTask(12, controller, settings))
            }
            12 -> {
                val button = target as LoginButton
                val settings = payload as AppSettings?
                if (!CrashGuard.isObjectCrashing(button) && settings != null) {
                    try {
                        // Only a View.VISIBLE button gets the tooltip, so a hidden or gone button is left
                        // untouched. A null settings value skips the branch entirely.
                        if (settings.nuxEnabled && button.visibility == View.VISIBLE) {
                            button.setToolTip(settings.nuxContent)
                        }
                    } catch (e: Throwable) {
                        CrashGuard.handleThrowable(button, e)
                    }
                }
            }
            // Passing false to jobFinished tells the job scheduler that this job does not need to
            // be rescheduled.
            13 -> (target as JobInfoSchedulerService).jobFinished(
                payload as JobParameters,
                false
            )
            // This branch and kinds 14 to 19 only forward target and payload to a static helper of
            // the named class.
            14 -> AudioRendererEventListener.EventDispatcher.dispatchDecoderReleased(
                target as AudioRendererEventListener.EventDispatcher,
                payload as String
            )
            15 -> NetworkTypeObserver.notifyInitialType(
                target as NetworkTypeObserver,
                payload as NetworkTypeObserver.Listener
            )
            16 -> VideoRendererEventListener.EventDispatcher.dispatchVideoSizeChanged(
                target as VideoRendererEventListener.EventDispatcher,
                payload as VideoSize
            )
            17 -> VideoRendererEventListener.EventDispatcher.dispatchDecoderReleased(
                target as VideoRendererEventListener.EventDispatcher, payload as String
            )
            18 -> VideoRendererEventListener.EventDispatcher.dispatchCodecError(
                target as VideoRendererEventListener.EventDispatcher, payload as Exception
            )
            19 -> SphericalGLSurfaceView.onSurfaceTextureAvailable(target as SphericalGLSurfaceView, payload as SurfaceTexture)
            20 -> {
                val watcher = target as DateFormatWatcher
                val pattern: String = payload as String
                val textInputLayout = watcher.textInputLayout
                val context = textInputLayout.context
                // The error text is built from three lines: the invalid-format message, the
                // expected pattern, and an example using today's date.
                val invalidFormat = context.getString(R.string.mtrl_picker_invalid_format)
                val strReplace = String.format(
                    context.getString(R.string.mtrl_picker_invalid_format_use),
                    pattern.replace(' ', '\u00a0')
                )
                val exampleFormat = context.getString(R.string.mtrl_picker_invalid_format_example)
                val simpleDateFormat = watcher.dateFormat
                // Today's date is taken from UtcDatesAccess and formatted with the watcher's own
                // dateFormat, so the example matches the pattern being enforced.
                val date = Date(UtcDatesAccess.getTodayCalendar().timeInMillis)
                textInputLayout.error =
                    invalidFormat + "\n" + strReplace + "\n" +
                        String.format(
                            exampleFormat,
                            simpleDateFormat.format(date)
                                .replace(' ', '\u00a0')
                        )
                // onInvalidDate is called only after the error text has been set on the layout.
                watcher.onInvalidDate()
            }
            21 -> {
                var provider = target as DeferredProvider<Any?>
                var result = payload as ProviderResult<Any?>
                // A second call throws, so a provider can be resolved only once.
                if (provider.state != DeferredProvider.UNINITIALIZED) {
                    throw IllegalStateException("provide() can be called only once.")
                }
                val providerCallback: ProviderCallback<Any?>?
                synchronized(provider) {
                    val callback = provider.callback
                    provider.callback = null
                    provider.state = result
                    providerCallback = callback
                }
                // The double-bang operator throws a NullPointerException if no callback was
                // registered when the state was set.
                providerCallback!!.resolve(result)
            }
            22 -> {
                var collection = target as DeferredCollection<Any?>
                val provider = payload as ProviderResult<Any?>
                // Both the null check and the add happen under the collection's lock, so a
                // provider is either queued or resolved, never lost between the two.
                synchronized(collection) {
                    if (collection.resolved == null) {
                        // in this case, the result isn't available yet.
                        collection.pending.add(provider)
                    } else {
                        // Once the collection has resolved, the provider's value is fetched right
                        // away and appended.
                        collection.resolved!!.add(provider.get())
                    }
                }
            }
            25 -> {
                val callable = target as Callable<*>
                val holder = payload as FutureHolder
                // Any Exception from the callable fails the future instead of escaping run.
                // Throwables that are not Exceptions are not caught.
                try {
                    val result = callable.call()
                    (holder.future as ResolvableFuture<Any?>).set(result)
                } catch (e: Exception) {
                    (holder.future as ResolvableFuture<Any?>).setException(e)
                }
            }
            // The session id comes from the payload, and false is passed as the second argument.
            26 -> (target as CrashController).updateSession(payload as String, false)
            27 -> {
                val core = target as CrashCore
                val throwable = payload as Throwable
                val controller = core.controller
                val thread = Thread.currentThread()
                val currentTimeMillis = System.currentTimeMillis()
                val crashHandler = controller.crashHandler
                // Nothing is persisted while a crash handler reports that it is handling a crash.
                if (crashHandler == null || !crashHandler.handlingCrash.get()) {
                    // Milliseconds are floored to whole seconds. For example, 12345 ms becomes 12.
                    val timestampSeconds = currentTimeMillis / 1000L
                    val sessionId = controller.currentSessionId()
                    // Without a current session id, the throwable is dropped rather than
                    // persisted.
                    if (sessionId != null) {
                        val reporter = controller.sessionReporter
                        // Result is not used.
                        Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)
                        // The event is recorded with type "error", for the current thread, and
                        // false as the final flag.
                        reporter.persistEvent(throwable, thread, sessionId, "error", timestampSeconds, false)
                    }
                }
            }
            28 -> {
                val sender = target as TransportSender
                val latch = payload as CountDownLatch
                try {
                    val transport = sender.transport
                    val priority = Priority.HIGHEST
                    if (transport is TransportImpl) {
                        val transportContext = transport.transportContext.withPriority(priority)
                        // For a TransportImpl, the upload is requested on a copy of its context
                        // raised to Priority.HIGHEST, with 1 as the second argument.
                        TransportRuntime.getInstance().uploader.upload(transportContext, 1)
                    } else if (Log.isLoggable(com.google.android.datatransport.runtime.logging.Logging.getTag("ForcedSender"), Log.WARN)) {
                        // The message is built but never logged.
                        StringBuilder("Expected instance of `TransportImpl`, got `").append(transport)
                    }
                } catch (e: Exception) {
                }
                // countDown sits after the try, so a thread waiting on the latch is released even
                // when an Exception is caught during the upload.
                latch.countDown()
            }
            else -> IronSourceThreadManager.runAndRelease(
                target as Runnable,
                payload as CountDownLatch
            )
        }

    }
}
