/*
 * Drives TaskHandler by its integer index, the same way MultiCallbackTest does. Some tests use
 * onToggle to switch global features on or off. Others use apply to read rows from a cursor or
 * database, and some send DRM and player callbacks. Most targets are singletons, so settings,
 * consent, the crash handler and feature sets are restored in finally blocks. The last tests only
 * check that calls with no visible effect return without throwing.
 */
package app.task

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import com.google.android.datatransport.runtime.synchronization.SynchronizationException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.drm.DrmSessionEventListener
import com.google.android.exoplayer2.util.FlagSet
import common.AppSettings
import common.FeatureManager
import common.FeatureType
import common.SettingsManager
import crash.CrashHandler
import errors.ErrorReporter
import features.InstallFeature
import features.ModelFeature
import features.RestrictionFeature
import features.SessionFeature
import features.ThreadMonitor
import java.io.File
import java.nio.file.Files
import metrics.MetricsScheduler
import model.ErrorReport
import monitor.ThreadCheckFeature
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import reports.CrashShield
import reports.ReportStore
import sdk.ConsentManager
import transport.ContextInfo
import transport.Priority

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TaskHandlerTest {

    @Test
    fun featureTogglesTurnOnTheirFeatures() {
        // Indices 0 and 1 switch on ErrorReporter and ThreadMonitor.
        TaskHandler(0).onToggle(true)
        TaskHandler(1).onToggle(true)
        assertTrue(ErrorReporter.enabled.get()); assertTrue(ThreadMonitor.enabled)
        // Indices 2 and 3 read the current settings. The session config is copied as is, and
        // restrictedKeys is a JSON array that becomes a set of allowed names.
        SettingsManager.settings = AppSettings().apply { sessionConfig = "cfg"; restrictedKeys = "[\"email\"]" }
        TaskHandler(2).onToggle(true)
        TaskHandler(3).onToggle(true)
        // Settings are cleared before the asserts, which shows the features kept their own copies.
        SettingsManager.settings = null
        assertEquals("cfg", SessionFeature.config); assertTrue(SessionFeature.enabled)
        assertEquals(setOf("email"), RestrictionFeature.allowed); assertTrue(RestrictionFeature.enabled)
        TaskHandler(4).onToggle(true)
        // Index 4 leaves InstallFeature off even when toggled with true.
        assertFalse(InstallFeature.enabled)
        // ModelFeature is forced on first, so the false that follows proves index 5 switches it
        // off.
        ModelFeature.enabled = true
        TaskHandler(5).onToggle(true)
        assertFalse(ModelFeature.enabled)
        // Index 6 follows the flag both ways: true sets ThreadCheckFeature active and false clears
        // it.
        TaskHandler(6).onToggle(true)
        assertTrue(ThreadCheckFeature.active.get())
        TaskHandler(6).onToggle(false)
        assertFalse(ThreadCheckFeature.active.get())
        TaskHandler(9).onToggle(true)
        assertTrue(MetricsScheduler.started.get())

        // Index 7 replaces the process-wide uncaught exception handler, so the old one is saved
        // and put back.
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        // CrashShield is placed in the enabled feature set before index 7 runs, and the set is
        // cleared afterwards.
        FeatureManager.enabled.add(FeatureType.CrashShield)
        try {
            TaskHandler(7).onToggle(true)
            assertSame(CrashHandler.installed, Thread.getDefaultUncaughtExceptionHandler())
            assertTrue(CrashShield.active)
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
            FeatureManager.enabled.clear()
        }
    }

    @Test
    fun errorReportUploadKeepsReportsWithMessageNewestFirst() {
        val dir = Files.createTempDirectory("reports").toFile()
        // Of the three reports, the one with a null error_message should be dropped. The other two
        // should go out newest timestamp first, so 3 and then 1.
        File(dir, "error_log_1.json").writeText("""{"timestamp":1,"error_message":"a"}""")
        File(dir, "error_log_2.json").writeText("""{"timestamp":2,"error_message":null}""")
        File(dir, "error_log_3.json").writeText("""{"timestamp":3,"error_message":"c"}""")
        ReportStore.dir = dir
        ConsentManager.granted = true
        try {
            // Consent is granted only around the upload, and the temp directory is removed right
            // after.
            TaskHandler(8).onToggle(true)
        } finally {
            ConsentManager.granted = false
            dir.deleteRecursively()
        }
        // The uploaded list is read after the files are deleted, so it must already be held in
        // memory.
        val sent = ReportStore.uploaded!!
        assertEquals(listOf("error_log_3.json", "error_log_1.json"), (0 until sent.length()).map { (sent.get(it) as ErrorReport).fileName })
    }

    @Test
    fun eventStoreMappersReadRows() {
        val db = SQLiteDatabase.create(null)
        // A schema in memory holds two contexts and two events, both events pointing at context 1.
        db.execSQL("CREATE TABLE transport_contexts(_id INTEGER PRIMARY KEY, backend_name TEXT, priority INTEGER, extras TEXT)")
        db.execSQL("CREATE TABLE events(_id INTEGER PRIMARY KEY, context_id INTEGER, payload BLOB)")
        db.execSQL("INSERT INTO transport_contexts VALUES (1, 'cct', 2, 'eHk='), (2, 'idle', 0, NULL)")
        db.execSQL("INSERT INTO events VALUES (1, 1, X'0102'), (2, 1, X'030405')")

        // Index 15 maps context rows. Only the cct row comes back, with priority 2 mapped to
        // HIGHEST and the extras text turned into the bytes asserted below.
        val contexts = TaskHandler(15).apply(db) as List<*>
        val only = contexts.single() as ContextInfo
        assertEquals("cct", only.backendName); assertEquals(Priority.HIGHEST, only.priority)
        assertArrayEquals("xy".toByteArray(), only.extras)
        // Index 16 reads the first column as a Long, and an empty cursor gives 0 rather than null.
        assertEquals(2L, TaskHandler(16).apply(db.rawQuery("SELECT count(*) FROM events", null)))
        assertEquals(0L, TaskHandler(16).apply(db.rawQuery("SELECT _id FROM events WHERE _id > 9", null)))
        // On the same empty cursor, index 19 gives null.
        assertNull(TaskHandler(19).apply(db.rawQuery("SELECT _id FROM events WHERE _id > 9", null)))
        // Index 18 is true when a row exists, and index 20 is false when none does.
        assertEquals(true, TaskHandler(18).apply(db.rawQuery("SELECT _id FROM events", null)))
        assertEquals(false, TaskHandler(20).apply(db.rawQuery("SELECT _id FROM events WHERE _id > 9", null)))
        // Index 21 joins the payload blobs in row order: 01 02 followed by 03 04 05 gives 1 to 5.
        assertArrayEquals(byteArrayOf(1, 2, 3, 4, 5), TaskHandler(21).apply(db.rawQuery("SELECT payload FROM events ORDER BY _id", null)) as ByteArray)
        // Index 13 wraps any exception as SynchronizationException, and index 14 throws the same
        // type on null.
        assertThrows(SynchronizationException::class.java) { TaskHandler(13).apply(RuntimeException()) }
        assertThrows(SynchronizationException::class.java) { TaskHandler(14).apply(null) }
    }

    @Test
    fun playerCallbacksReachDrmListenerAndBuildAttributes() {
        val calls = ArrayList<String>()
        val dispatcher = DrmSessionEventListener.EventDispatcher(object : DrmSessionEventListener {
            override fun onDrmKeysLoaded() { calls.add("loaded") }
            override fun onDrmKeysRestored() { calls.add("restored") }
            override fun onDrmKeysRemoved() { calls.add("removed") }
        })
        // Indices 24, 25 and 26 send keys restored, removed and loaded, so the recorded order
        // shows the mapping.
        TaskHandler(24).accept(dispatcher)
        TaskHandler(25).accept(dispatcher)
        TaskHandler(26).accept(dispatcher)
        assertEquals(listOf("restored", "removed", "loaded"), calls)
        // fromBundle reads the audio usage from key "2": a stored 5 becomes usage 5.
        assertEquals(5, (TaskHandler(0).fromBundle(Bundle().apply { putInt("2", 5) }) as AudioAttributes).usage)
        assertNull(TaskHandler(28).getConstructor())
        assertNull(TaskHandler(27).getConstructor())
        // These calls are only required not to throw.
        TaskHandler(0).release()
        TaskHandler(0).invoke(object : AnalyticsListener {}, FlagSet())
    }

    @Test
    fun resultAndFailureCallbacksIgnoreTheirInput() {
        // onActivityResult and onFailure must accept null or any exception and do nothing visible.
        TaskHandler(0).onActivityResult(null)
        TaskHandler(0).onFailure(Exception("ignored"))
    }
}
