/*
 * Connects to the install referrer service and routes the result by kind. Kinds 0 and 2 wrap the
 * connected binder in a referrer service interface. Kind 0 stores it on the client and reports
 * setup finished. Kind 2 posts it as a task to the reader's scheduler. Kind 1 passes the raw
 * binder through a queue to a single takeBinder call. On disconnect, kind 0 clears the client's
 * service and resets its state to 0, and kind 2 only logs.
 */
package app.referrer

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.util.Log
import callbacks.Callback
import com.google.android.gms.internal.measurement.AnalyticsReferrerTask
import com.google.android.gms.internal.measurement.j0_2
import com.google.android.gms.internal.measurement.AnalyticsReferrerService
import com.google.android.gms.internal.measurement.AnalyticsReferrerProxy
import java.util.concurrent.BlockingQueue
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicBoolean
import measurement.MeasurementService
import measurement.ReferrerReader
import referrerservice.InstallReferrerServiceProxy
import referrerservice.InstallReferrerVersion
import referrerservice.ReferrerService

/**
 * Service connection used in three ways, chosen by [kind]:
 * 0 binds the install referrer service for a [ReferrerClient],
 * 1 hands the connected binder over through a queue,
 * 2 binds the install referrer service for a [ReferrerReader].
 */
class InstallReferrerConnection : ServiceConnection {
    /**
     * Set by each constructor and read by both callbacks to pick a branch, so it must always match
     * the types stored in owner and extra.
     */
    @JvmField
    var kind: Int

    /**
     * Holds the Callback for kind 0, an AtomicBoolean one-shot flag for kind 1, and the detail
     * string for kind 2.
     */
    @JvmField
    val extra: Any

    /**
     * Holds the ReferrerClient for kind 0, the binder queue for kind 1, and the ReferrerReader for
     * kind 2; the callbacks cast it without checking.
     */
    @JvmField
    val owner: Any

    /**
     * Forwards to the three-argument constructor with 0, which that constructor ignores, so the
     * result is always kind 0.
     */
    constructor(client: ReferrerClient, callback: Callback) : this(client, callback, 0)

    constructor(reader: ReferrerReader, detail: String) {
        kind = 2
        owner = reader
        extra = detail
    }

    constructor(client: ReferrerClient, callback: Callback, ignored: Int) {
        kind = 0
        owner = client
        extra = callback
    }

    constructor() {
        kind = 1
        extra = AtomicBoolean(false)
        owner = LinkedBlockingDeque<IBinder>()
    }

    /**
     * Only meaningful for kind 1; on other kinds the cast of extra fails. It blocks until
     * onServiceConnected queues a binder.
     */
    @Throws(InterruptedException::class)
    fun takeBinder(): IBinder {
        // compareAndSet lets exactly one caller through, so a second call throws at once instead
        // of blocking forever on an empty queue.
        if (!(extra as AtomicBoolean).compareAndSet(false, true)) {
            throw IllegalStateException("Binder already consumed")
        }
        return (owner as BlockingQueue<*>).take() as IBinder
    }

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        val target = owner
        when (kind) {
            0 -> {
                Log.isLoggable("InstallReferrerClient", Log.VERBOSE)
                val client = target as ReferrerClient
                // Reads the static field only; the value is not used.
                InstallReferrerVersion.value
                val referrerService: ReferrerService?
                if (service == null) {
                    referrerService = null
                } else {
                    // When the binder lives in this process, queryLocalInterface returns the
                    // implementation directly; otherwise the remote binder is wrapped in a proxy.
                    val local = service.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService")
                    if (local is ReferrerService) {
                        referrerService = local
                    } else {
                        val proxy = InstallReferrerServiceProxy()
                        referrerService = proxy
                        proxy.remote = service
                    }
                }
                // Service and state are set before the callback fires, so code run from
                // onSetupFinished sees a connected client.
                client.service = referrerService
                client.state = 2
                (extra as Callback).onSetupFinished(0)
            }
            // A null binder is not queued, so a pending takeBinder keeps waiting.
            1 -> if (service != null) {
                try {
                    @Suppress("UNCHECKED_CAST")
                    (target as BlockingQueue<IBinder>).put(service)
                } catch (e: InterruptedException) {
                    // An interrupted hand-over is dropped.
                }
            }
            else -> {
                if (service == null) {
                    val logger = (target as ReferrerReader).host.logger
                    MeasurementService.checkInitialized(logger)
                    logger.error.log("Install Referrer connection returned with null binder")
                } else {
                    try {
                        // Reads the static field only; the value is not used.
                        j0_2.b
                        // The same lookup as kind 0: use the local implementation if present,
                        // otherwise wrap the binder in the analytics proxy.
                        val local = service.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService")
                        val referrerService: AnalyticsReferrerService? = if (local is AnalyticsReferrerService) {
                            local
                        } else {
                            AnalyticsReferrerProxy(service, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService", 2)
                        }
                        if (referrerService == null) {
                            val logger = (target as ReferrerReader).host.logger
                            MeasurementService.checkInitialized(logger)
                            logger.error.log("Install Referrer Service implementation was not found")
                        } else {
                            val logger = (target as ReferrerReader).host.logger
                            MeasurementService.checkInitialized(logger)
                            logger.verbose.log("Install Referrer Service connected")
                            val scheduler = target.host.scheduler
                            MeasurementService.checkInitialized(scheduler)
                            // The referrer call runs later on the scheduler, not on the binder
                            // callback's thread.
                            scheduler.post(AnalyticsReferrerTask(this, 20, referrerService, this))
                        }
                    } catch (e: RuntimeException) {
                        val logger = (target as ReferrerReader).host.logger
                        MeasurementService.checkInitialized(logger)
                        logger.error.logValue(e, "Exception occurred while calling Install Referrer API")
                    }
                }
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        val target = owner
        when (kind) {
            0 -> {
                Log.isLoggable("InstallReferrerClient", Log.WARN)
                val client = target as ReferrerClient
                // Undoes what onServiceConnected set: the service is dropped and the state returns
                // from 2 to 0.
                client.service = null
                client.state = 0
            }
            1 -> {
            }
            else -> {
                val logger = (target as ReferrerReader).host.logger
                MeasurementService.checkInitialized(logger)
                logger.verbose.log("Install Referrer Service disconnected")
            }
        }
    }
}
