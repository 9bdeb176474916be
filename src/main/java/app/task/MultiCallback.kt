/*
 * One object stands behind many callback interfaces. The constructor stores a kind number and two
 * untyped values, and each override casts them to the types its own callback needs before passing
 * them on. A value of the wrong type throws ClassCastException when that callback runs, not when
 * the object is built. Each interface leads to a different collaborator: provider results, cache
 * files, list taps, track info, event-store work, SDK start-up and player analytics events.
 */
package app.task

import android.content.Intent
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.privacysandbox.ads.adservices.java.internal.CoroutineAdapterKt
import app.ui.handlers.OnItemClickListener as ItemClickHandler
import cache.CacheSlave
import cache.CacheSource
import metrics.DroppedEvent
import com.google.android.exoplayer2.DeviceInfo
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.source.TrackGroup
import com.google.android.exoplayer2.text.CueGroup
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.android.exoplayer2.video.VideoSize
import com.belbezo.yoxinovel.data.model.VideoInfo
import com.belbezo.yoxinovel.ui.video.VideoExploreAdapter
import com.belbezo.yoxinovel.ui.video.VideoPlayerActivity
import guard.CrashGuard
import files.FileCallback
import java.io.File
import kotlinx.coroutines.Deferred
import metrics.DropReason
import providers.ProviderCallback
import providers.ProviderResult
import sdk.ConsentManager
import sdk.SdkContext
import common.AppSettings
import startup.SdkInitTask
import startup.SdkStartRunnable
import startup.StartupGate
import storage.EventStore
import sync.GuardedBlock
import transport.EventWorker

/** Callbacks of several SDK interfaces in one class; [kind] picks the branch where one method serves several. */
class MultiCallback(private val kind: Int, private val first: Any?, private val second: Any?) :
    CallbackToFutureAdapter.Resolver<Any?>, SdkInitTask, FileCallback, GuardedBlock, ListenerSet.Event<Any?>,
    ListenerSet.IterationFinishedEvent<Any?>, DefaultTrackSelector.TrackInfo.Factory<Nothing>,
    ProviderCallback, ItemClickHandler {

    /**
     * Each method casts first and second to the types its callback needs, and kind picks the
     * branch where one method serves several callbacks. Here the result goes to first, then
     * second. If first throws, second is not called.
     */
    override fun onResult(result: ProviderResult) {
        (first as ProviderCallback).onResult(result)
        (second as ProviderCallback).onResult(result)
    }

    override fun onFile(result: File) {
        // source and file are set before onReady runs, so the listener sees both. A null onReady
        // does nothing.
        val slave = first as CacheSlave
        // This cast accepts null, so the slave's source may be set to null while its file still
        // receives the result.
        slave.source = second as CacheSource?
        slave.file = result
        slave.onReady?.run()
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
        // CallbackToFutureAdapter keeps whatever this returns as a label in the future's toString.
        // All three values go to CoroutineAdapterKt.a as they are.
        return CoroutineAdapterKt.a(first as Deferred<*>, second, completer)
    }

    /**
     * position must index into videos, otherwise this throws IndexOutOfBoundsException.
     */
    override fun onItemClick(position: Int) {
        // first is the list that the grid shows, and second is the adapter whose context starts
        // the player.
        val videos = first as List<VideoInfo>
        val adapter = second as VideoExploreAdapter
        val video = videos[position]
        val context = adapter.context
        val intent = Intent(context, VideoPlayerActivity::class.java)
        // VideoGridClickListener uses this same extra key, so taps from either grid open the
        // player the same way.
        intent.putExtra("extra_video_info", video)
        context.startActivity(intent)
    }

    /**
     * kind 17 expects second to be an IntArray. Any other kind expects a String or null.
     */
    override fun create(i: Int, trackGroup: TrackGroup?, supports: IntArray?): List<Nothing> {
        val parameters = first as DefaultTrackSelector.Parameters
        when (kind) {
            // The unchecked cast to List<Nothing> only satisfies the Factory's type parameter; the
            // elements are whatever the selector built.
            17 -> return DefaultTrackSelector.videoTrackInfos(parameters, second as IntArray, i, trackGroup, supports) as List<Nothing>
            else -> return DefaultTrackSelector.textTrackInfos(parameters, second as String?, i, trackGroup, supports) as List<Nothing>
        }
    }

    /**
     * kind 4 deletes stored events by id. Any other kind records dropped-event counts.
     */
    override fun execute(): Any? {
        val worker = this.first as EventWorker
        when (kind) {
            4 -> {
                val iterable = second as Iterable<*>
                // kind 4 works on the worker's eventStore, while the else branch writes to its
                // healthStore.
                val store = worker.eventStore as EventStore
                // With no ids, the database call is skipped entirely.
                if (iterable.iterator().hasNext()) {
                    // EventStore.toIdList joins the ids into the statement text, so every call
                    // compiles a new statement and runs it without reading any rows.
                    store.getDatabase().compileStatement(
                        "DELETE FROM events WHERE _id in " + EventStore.toIdList(
                            iterable
                        )
                    ).execute()
                    // Both branches return null, because the guarded block has no result to
                    // report.
                    return null
                } else {
                    return null
                }
            }

            else -> {
                // Each key is an event name and each value an Int count, recorded as a Long under
                // the INVALID_PAYLOD reason.
                for (entry in (second as Map<*, *>).entries) {
                    // The value must already be an Int, since the cast does not convert numbers.
                    // For example, a count of 3 under key "open" becomes DroppedEvent(3L, "open",
                    // INVALID_PAYLOD).
                    val value = (entry.value as Int).toLong()
                    val reason = DropReason.INVALID_PAYLOD
                    val key = entry.key as String
                    (worker.healthStore as EventStore).record(DroppedEvent(value, key, reason))
                }
                return null
            }
        }
    }

    /**
     * Starts the init task only when settings enable tracking and the consent setting is enabled.
     * The started flag keeps it from being scheduled again.
     */
    override fun initSdk() {
        // first is the settings and second is the app id. Either may be null, and a null appId is
        // passed to the start runnable as it is.
        val settings = first as AppSettings?
        val appId = second as String?
        if (!CrashGuard.isCrashing(StartupGate::class.java)) {
            try {
                // A null settings object counts as tracking turned off.
                val enabled = settings != null && settings.trackingEnabled
                var gdprConsent = false
                // If loading consent fails, gdprConsent stays false and startup is skipped.
                if (!CrashGuard.isCrashing(ConsentManager::class.java)) {
                    try {
                        ConsentManager.loadSettings()
                        // consentSetting is read only after loadSettings, so the check sees the
                        // settings that were just loaded.
                        gdprConsent = ConsentManager.consentSetting.isEnabled()
                    } catch (e: Throwable) {
                        CrashGuard.handle(ConsentManager::class.java, e)
                    }
                }
                if (enabled && gdprConsent) {
                    val gate = StartupGate
                    if (!CrashGuard.isCrashing(gate)) {
                        try {
                            // started is set before the executor call, so a later initSdk still
                            // skips scheduling even if execute throws.
                            if (!StartupGate.started) {
                                StartupGate.started = true
                                // The start is handed to the SDK executor, and that executor
                                // decides when it runs.
                                SdkContext.getExecutor().execute(
                                    SdkStartRunnable(appId, 8)
                                )
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handle(gate, e)
                        }
                    }
                }
            } catch (e: Throwable) {
                CrashGuard.handle(StartupGate::class.java, e)
            }
        }
    }

    /**
     * kind decides the payload type of second. Any kind not listed falls to the Metadata branch.
     */
    override fun invoke(arg: Any?) {
        // arg is the listener being notified, and first is the event time in every branch; only
        // the type of second changes with kind.
        when (kind) {
            6 -> DefaultAnalyticsCollector.dispatchVideoSizeChanged(
                first as AnalyticsListener.EventTime?,
                second as VideoSize?,
                arg as AnalyticsListener?
            )

            7 -> DefaultAnalyticsCollector.dispatchAudioAttributesChanged(
                first as AnalyticsListener.EventTime?,
                second as AudioAttributes?,
                arg as AnalyticsListener?
            )

            8 -> DefaultAnalyticsCollector.dispatchPlaybackParametersChanged(
                first as AnalyticsListener.EventTime?,
                second as PlaybackParameters?,
                arg as AnalyticsListener?
            )

            // Kinds 10 and 13 both call dispatchCues, one with a CueGroup and one with a plain
            // List, which selects a different overload.
            10 -> DefaultAnalyticsCollector.dispatchCues(
                first as AnalyticsListener.EventTime?,
                second as CueGroup?,
                arg as AnalyticsListener?
            )

            11 -> DefaultAnalyticsCollector.dispatchAvailableCommandsChanged(
                first as AnalyticsListener.EventTime?,
                second as Player.Commands?,
                arg as AnalyticsListener?
            )

            12 -> DefaultAnalyticsCollector.dispatchTrackSelectionParametersChanged(
                first as AnalyticsListener.EventTime?,
                second as TrackSelectionParameters?,
                arg as AnalyticsListener?
            )

            13 -> DefaultAnalyticsCollector.dispatchCues(
                first as AnalyticsListener.EventTime?,
                second as List<*>?,
                arg as AnalyticsListener?
            )

            14 -> DefaultAnalyticsCollector.dispatchTracksChanged(
                first as AnalyticsListener.EventTime?,
                second as Tracks?,
                arg as AnalyticsListener?
            )

            15 -> DefaultAnalyticsCollector.dispatchDeviceInfoChanged(
                first as AnalyticsListener.EventTime?,
                second as DeviceInfo?,
                arg as AnalyticsListener?
            )

            else -> DefaultAnalyticsCollector.dispatchMetadata(
                first as AnalyticsListener.EventTime?,
                second as Metadata?,
                arg as AnalyticsListener?
            )
        }
    }

    /**
     * Ignores kind. first is the collector, and second is the player passed with the flag set.
     */
    override fun invoke(arg: Any?, set: FlagSet) {
        // This is the iteration-finished event. set holds the flags collected during the iteration
        // and is passed on as given.
        DefaultAnalyticsCollector.dispatchEvents(
            first as DefaultAnalyticsCollector?,
            second as Player?,
            arg as AnalyticsListener?,
            set
        )
    }
}
