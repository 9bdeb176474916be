/*
 * Selects all of its behaviour by the integer kind given at construction, and implements several
 * unrelated callback interfaces, most of which branch on kind. onToggle starts or flags SDK
 * features. Each branch is gated by CrashGuard.isDisabled, and errors are handed to
 * CrashGuard.handle instead of being rethrown. Kinds 7 and 8 also read stored report files and
 * send them when consent is granted. apply maps a database or cursor to a result for
 * EventDatabase, and kind 15 builds a TaskHandler(17) to map its own query rows. The other
 * overrides forward to ExoPlayer, DRM or analytics calls, choosing among them by kind where they
 * branch.
 */
package app.task

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.util.Base64

import androidx.activity.result.ActivityResultCallback

import com.facebook.login.widget.LoginButton
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.exoplayer2.Bundleable
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.drm.DrmSessionManager
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.util.Consumer
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet

import common.FeatureType as Feature
import common.FeatureManager
import common.GraphBatch
import common.JsonUtils
import common.ReportFilter
import common.SettingsManager
import common.ToggleListener

import guard.CrashGuard

import sdk.BatchExecutor
import sdk.ConsentManager
import sdk.Constants
import sdk.RequestBatch
import sdk.ResponseHandler
import sdk.ResultPayload
import sdk.SdkContext

import crash.CrashHandler
import errors.ErrorReporter
import features.InstallFeature
import features.ModelFeature
import features.RestrictionFeature
import features.SessionFeature
import features.ThreadMonitor
import config.Names
import monitor.ThreadCheckFeature
import reports.CrashShield
import reports.ReportStore
import requests.PostRequest
import runtime.FailureListener
import storage.EventDatabase
import storage.RowMapper
import transport.ContextInfo
import priority.PriorityMapper
import model.ErrorReport
import metrics.MetricsScheduler
import metrics.MetricsWorker
import metrics.TimestampComparator

import java.io.File
import java.lang.reflect.Constructor
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.TimeUnit

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * kind is fixed for the object's life. Values that match no explicit branch fall to the default:
 * the metrics scheduler in onToggle, the blob join in apply, drmKeysLoaded in accept and the MIDI
 * constructor in getConstructor.
 */
class TaskHandler(@JvmField val kind: Int) :
    ToggleListener,
    ActivityResultCallback<Any?>,
    FailureListener,
    RowMapper<Any?, Any?>,
    ListenerSet.IterationFinishedEvent<Any>,
    Bundleable.Creator<Bundleable>,
    Consumer<Any>,
    DrmSessionManager.DrmSessionReference,
    DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier {

    /**
     * Every branch except kind 6 does nothing when enabled is false. Kind 7 delegates, and its
     * helper returns at once on false. A failure inside a branch is caught locally, so one feature
     * that throws does not stop the caller.
     */
    override fun onToggle(enabled: Boolean) {
        when (kind) {
            0 -> if (enabled && !CrashGuard.isDisabled(ErrorReporter::class.java)) {
                try {
                    // The flag is set before start() runs, so if start throws, enabled stays true
                    // while CrashGuard records the error.
                    ErrorReporter.enabled.set(true)
                    ErrorReporter.start()
                } catch (t: Throwable) {
                    CrashGuard.handle(ErrorReporter::class.java, t)
                }
            }
            1 -> if (enabled && !CrashGuard.isDisabled(ThreadMonitor::class.java)) {
                try {
                    ThreadMonitor.enabled = true
                    ThreadMonitor.start()
                } catch (t: Throwable) {
                    CrashGuard.handle(ThreadMonitor::class.java, t)
                }
            }

            2 -> if (enabled && !CrashGuard.isDisabled(SessionFeature::class.java)) {
                try {
                    // The inner try isolates the settings load. If load throws or returns null,
                    // any SessionFeature.config set earlier is kept, and the check below still
                    // runs.
                    if (!CrashGuard.isDisabled(SessionFeature)) {
                        try {
                            val app = SettingsManager.load(SdkContext.appId(), false)
                            if (app != null) {
                                SessionFeature.config = app.sessionConfig
                            }
                        } catch (t: Throwable) {
                            CrashGuard.handle(SessionFeature, t)
                        }
                    }
                    // The feature is enabled whenever a config exists, whether it was just loaded
                    // or left from an earlier call.
                    if (SessionFeature.config != null) {
                        SessionFeature.enabled = true
                    }
                } catch (t: Throwable) {
                    CrashGuard.handle(SessionFeature::class.java, t)
                }
            }

            3 -> if (enabled && !CrashGuard.isDisabled(RestrictionFeature::class.java)) {
                try {
                    if (!CrashGuard.isDisabled(RestrictionFeature)) {
                        try {
                            val app = SettingsManager.load(SdkContext.appId(), false)
                            if (app != null) {
                                // allowed is replaced only by a non-null parsed set. Otherwise the
                                // previous set stays in place.
                                val keys = JsonUtils.parseSet(app.restrictedKeys)
                                if (keys != null) {
                                    RestrictionFeature.allowed = keys
                                }
                            }
                        } catch (t: Throwable) {
                            CrashGuard.handle(RestrictionFeature, t)
                        }
                    }
                    val keys = RestrictionFeature.allowed
                    // A parse that yields an empty set replaces allowed but leaves the feature
                    // disabled. Only a non-empty set turns it on.
                    if (keys != null && !keys.isEmpty()) {
                        RestrictionFeature.enabled = true
                    }
                } catch (t: Throwable) {
                    CrashGuard.handle(RestrictionFeature::class.java, t)
                }
            }

            4 -> if (enabled && !CrashGuard.isDisabled(InstallFeature::class.java)) {
                try {
                    InstallFeature.start()
                    // enabled becomes true only if pending holds at least one entry after start().
                    // It is never reset to false here.
                    if (!InstallFeature.pending.isEmpty()) {
                        InstallFeature.enabled = true
                    }
                } catch (t: Throwable) {
                    CrashGuard.handle(InstallFeature::class.java, t)
                }
            }

            5 -> if (enabled && !CrashGuard.isDisabled(ModelFeature::class.java)) {
                try {
                    ModelFeature.start()
                    // Unlike kinds 2 to 4, this branch also writes false when both keys and map
                    // are null or empty, so a start that finds nothing clears an earlier true.
                    if (!ModelFeature.keys.isNullOrEmpty() || !ModelFeature.map.isNullOrEmpty()) {
                        ModelFeature.enabled = true
                    } else {
                        ModelFeature.enabled = false
                    }
                } catch (t: Throwable) {
                    CrashGuard.handle(ModelFeature::class.java, t)
                }
            }

            // Kind 6 is the only branch that acts on enabled == false. Under the same guard, it
            // sets active to false.
            6 -> {
                val tag = Names.tag
                if (enabled) {
                    if (!CrashGuard.isDisabled(ThreadCheckFeature::class.java)) {
                        try {
                            ThreadCheckFeature.active.set(true)
                        } catch (t: Throwable) {
                            CrashGuard.handle(ThreadCheckFeature::class.java, t)
                        }
                    }
                } else {
                    if (!CrashGuard.isDisabled(ThreadCheckFeature::class.java)) {
                        try {
                            ThreadCheckFeature.active.set(false)
                        } catch (t: Throwable) {
                            CrashGuard.handle(ThreadCheckFeature::class.java, t)
                        }
                    }
                }
            }

            7 -> initCrashReporting(enabled)

            8 -> if (enabled) run {
                val sdk = SdkContext.instance
                // Without consent, or when JsonUtils reports a restriction, the block ends and
                // nothing is uploaded.
                if (!ConsentManager.isGranted() || JsonUtils.isRestricted()) return@run
                val dir = ReportStore.reportDir()
                // A missing directory or a failed listing becomes an empty array. The upload below
                // still runs, with an empty JSONArray.
                val files: Array<File> = if (dir == null) emptyArray() else dir.listFiles(ReportFilter(6)) ?: emptyArray()
                val reports = ArrayList<ErrorReport>()
                for (file in files) {
                    val name = file.name
                    val report = ErrorReport()
                    report.fileName = name
                    val json = ReportStore.readReport(name)
                    // When the stored file cannot be read, neither field is set here. The null
                    // check below then decides whether the report is dropped.
                    if (json != null) {
                        report.timestamp = json.optLong("timestamp", 0L)
                        // isNull is true both for an absent key and for a JSON null, so either
                        // case leaves message null and the report is skipped.
                        report.message = if (json.isNull("error_message")) null else json.optString("error_message")
                    }
                    if (report.message != null && report.timestamp != null) {
                        reports.add(report)
                    }
                }
                // Sorting happens only when there are at least two reports. The comparator's order
                // decides which reports fall within the 1000 cap.
                val comparator = TimestampComparator(2)
                if (reports.size > 1) {
                    Collections.sort(reports, comparator)
                }
                val array = JSONArray()
                var i = 0
                // With 1500 valid reports, indexes 0 to 999 are put in the array and 500 are left
                // out. The full list is still passed to ResponseHandler.
                while (i < reports.size && i < 1000) {
                    array.put(reports[i])
                    i++
                }
                ReportStore.upload("error_reports", array, ResponseHandler(reports, 4))
            }

            else -> if (enabled) {
                val scheduler = MetricsScheduler::class.java
                // The class object serves as the lock, so concurrent enable calls run this block
                // one at a time.
                synchronized(scheduler) {
                    if (CrashGuard.isDisabled(scheduler)) return@synchronized
                    try {
                        // getAndSet makes the start one-shot. The first caller flips started to
                        // true and continues, and later callers see true and return. started stays
                        // true even if a later step throws.
                        if (MetricsScheduler.started.getAndSet(true)) {
                            return@synchronized
                        }
                        val sdk = SdkContext.instance
                        // The scheduler starts only with consent, but the worker below is
                        // scheduled either way.
                        if (ConsentManager.isGranted()) {
                            MetricsScheduler.start()
                        }
                        if (!CrashGuard.isDisabled(MetricsWorker::class.java)) {
                            try {
                                // The task runs immediately, then repeats with 500 ms between the
                                // end of one run and the start of the next, because the delay is
                                // fixed rather than the rate.
                                MetricsWorker.executor.scheduleWithFixedDelay(
                                    MetricsWorker.task,
                                    0L,
                                    500L,
                                    TimeUnit.MILLISECONDS
                                )
                            } catch (t: Throwable) {
                                CrashGuard.handle(MetricsWorker::class.java, t)
                            }
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handle(scheduler, t)
                    }
                }
            }
        }
    }

    /**
     * Reached only through kind 7. It sends stored reports and installs the crash handler once.
     * When the CrashShield feature is on, it also posts each valid instrument file and marks
     * CrashGuard enabled.
     */
    private fun initCrashReporting(enabled: Boolean) {
        if (!enabled) return

        // Holding CrashHandler.lock keeps concurrent calls from both seeing installed as null. The
        // null check means only the first call wraps the existing default handler, and later calls
        // leave the installed one alone.
        synchronized(CrashHandler.lock) {
            val sdk = SdkContext.instance
            if (ConsentManager.isGranted()) {
                reports.ExceptionAnalyzer.sendReports()
            }
            if (CrashHandler.installed == null) {
                // The previous default handler is captured before being replaced, so the new
                // CrashHandler receives whatever handler was there.
                val handler = Thread.getDefaultUncaughtExceptionHandler()
                CrashHandler.installed = CrashHandler(handler)
                Thread.setDefaultUncaughtExceptionHandler(CrashHandler.installed)
            }
        }

        if (FeatureManager.isEnabled(Feature.CrashShield)) {
            CrashShield.active = true
            if (ConsentManager.isGranted()) {
                if (!JsonUtils.isRestricted()) {
                    val dir = ReportStore.reportDir()
                    val files = dir?.listFiles(ReportFilter(5)) ?: emptyArray()
                    val requests = ArrayList<PostRequest>()
                    // Each valid file becomes one POST to "<appId>/instruments", with its string
                    // form under crash_shield. A JSONException skips only that file.
                    for (file in files) {
                        val managed = reports.InstrumentData.load(file)
                        if (managed.isValid()) {
                            val params = JSONObject()
                            try {
                                params.put("crash_shield", managed.toString())
                                val tag = Constants.tag
                                requests.add(
                                    PostRequest.newPostRequest(
                                        null,
                                        String.format("%s/instruments", SdkContext.appId()),
                                        params,
                                        ResponseHandler(managed, 3)
                                    )
                                )
                            } catch (_: JSONException) {
                            }
                        }
                    }
                    // No batch is built when no file produced a request. Otherwise the batch is
                    // passed to GraphBatch.submit and then executed on SdkContext.executor().
                    if (!requests.isEmpty()) {
                        val batch = RequestBatch(requests)
                        val tag = Constants.tag
                        GraphBatch.submit(batch)
                        BatchExecutor(batch).executeOnExecutor(SdkContext.executor())
                    }
                }
            }
            // This line is reached whenever the CrashShield feature is on, even without consent or
            // under restriction, because it sits outside those checks.
            CrashGuard.enabled = true
        }

        val features = FeatureManager.instance
        FeatureManager.isEnabled(Feature.ThreadCheck)
    }

    override fun release() {
        com.google.android.exoplayer2.drm.EmptyDrmSessionReference.release()
    }

    /**
     * This ignores kind and always rebuilds AudioAttributes from the bundle.
     */
    override fun fromBundle(bundle: Bundle): Bundleable {
        return AudioAttributes.fromBundle(bundle)
    }

    /**
     * The listener must be a DrmSessionEventListener.EventDispatcher, or the cast throws
     * ClassCastException. Kind 24 maps to restored, 25 to removed and any other kind to loaded.
     */
    override fun accept(listener: Any) {
        val dispatcher = listener as DrmSessionEventListener.EventDispatcher
        if (kind == 24) {
            dispatcher.drmKeysRestored()
            return
        }
        if (kind == 25) {
            dispatcher.drmKeysRemoved()
            return
        }
        dispatcher.drmKeysLoaded()
    }

    /**
     * The caller picks the mapping through kind. Kinds 13 and 14 always throw, kind 15 takes a
     * database, and every other kind reads a Cursor it is given.
     */
    override fun apply(input: Any?): Any? {
        when (kind) {
            13 -> {
                val error = input as Throwable?
                val logger = EventDatabase.logger
                // This never returns. The input throwable, possibly null, becomes the cause of the
                // SynchronizationException.
                throw SynchronizationException("Timed out while trying to acquire the lock.", error)
            }
            14 -> {
                val error = input as Throwable?
                val logger = EventDatabase.logger
                throw SynchronizationException("Timed out while trying to open db.", error)
            }
            15 -> return run {
                val database = input as SQLiteDatabase
                val logger = EventDatabase.logger
                // The rows are mapped by TaskHandler(17), so the column order of this SELECT must
                // match the indexes read there. Because every selected column comes from t,
                // DISTINCT yields one row per context that has at least one event.
                EventDatabase.query(
                    database.rawQuery(
                        "SELECT distinct t._id, t.backend_name, " + "t.priority, " + "t.extras FROM transport_contexts AS " + "t, events AS e WHERE e" + ".context_id = t._id",
                        emptyArray()
                    ), TaskHandler(17)
                ) as List<*>?
            }

            16 -> {
                val cursor = input as Cursor
                val logger = EventDatabase.logger
                // Only the first row's first column is read. An empty result gives 0, while kind
                // 19 gives null in the same case.
                return if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }

            17 -> {
                val cursor = input as Cursor
                val logger = EventDatabase.logger
                val contexts = ArrayList<Any?>()
                while (cursor.moveToNext()) {
                    val builder = ContextInfo.builder()
                    // Indexes 1 to 3 follow the SELECT in kind 15: backend_name, priority and
                    // extras.
                    builder.setBackendName(cursor.getString(1))
                    builder.setPriority(PriorityMapper.fromInt(cursor.getInt(2)))
                    val extras = cursor.getString(3)
                    // extras are stored as Base64 text, and flag 0 is Base64.DEFAULT. A SQL NULL
                    // gives null extras rather than an empty array.
                    builder.extras = if (extras == null) null else Base64.decode(extras, 0)
                    contexts.add(builder.build())
                }
                return contexts
            }

            // This advances the cursor and reports whether a row was there.
            18 -> return (input as Cursor).moveToNext()

            19 -> {
                val cursor = input as Cursor
                val logger = EventDatabase.logger
                return if (cursor.moveToNext()) cursor.getLong(0) else null
            }

            20 -> {
                val cursor = input as Cursor
                val logger = EventDatabase.logger
                // count reflects the whole result, so the cursor position does not matter.
                return cursor.count > 0
            }

            else -> {
                // joins the blob column of every row into one array
                val cursor = input as Cursor
                val logger = EventDatabase.logger
                // The method makes two passes: first it collects blobs and sums their lengths,
                // then it copies them into one array of exact size. For example, rows of 3 and 5
                // bytes give an 8-byte array with the second blob starting at offset 3. No rows
                // give an empty array.
                val chunks = ArrayList<ByteArray>()
                var total = 0
                while (cursor.moveToNext()) {
                    val blob = cursor.getBlob(0)
                    chunks.add(blob)
                    total += blob.size
                }
                val bytes = ByteArray(total)
                var offset = 0
                for (index in 0 until chunks.size) {
                    val chunk = chunks[index]
                    System.arraycopy(chunk, 0, bytes, offset, chunk.size)
                    offset += chunk.size
                }
                return bytes
            }
        }
    }

    override fun getConstructor(): Constructor<out Extractor>? {
        // Kind 28 supplies the FLAC constructor, and any other kind the MIDI one.
        if (kind == 28) {
            return DefaultExtractorsFactory.getFlacExtractorConstructor()
        }
        return DefaultExtractorsFactory.getMidiExtractorConstructor()
    }

    override fun onFailure(e: Exception) {
    }

    override fun invoke(listener: Any, flags: FlagSet) {
        // This forwards to the collector's iterationFinished, which requires an AnalyticsListener,
        // or the cast throws.
        DefaultAnalyticsCollector.iterationFinished(listener as AnalyticsListener, flags)
    }

    override fun onActivityResult(result: Any?) {
        val resultData = result as ResultPayload?
        val i = LoginButton.A
    }

}
