/*
 * Checks three jobs of MultiCallback, each picked by its leading integer and the objects passed
 * with it. Index 0 fans a provider result out to two callbacks and binds a cache source and file
 * before signalling ready. Index 0 also starts the SDK only when tracking and consent are both on.
 * Index 4 deletes listed event ids, and index 5 records drops. EventStore, StartupGate and
 * ConsentManager are shared objects, so the tests set their flags first and reset them afterwards.
 */
package app.task

import cache.CacheSlave
import cache.CacheSource
import common.AppSettings
import metrics.DropReason
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import providers.ProviderCallback
import providers.ProviderResult
import sdk.ConsentManager
import startup.StartupGate
import storage.EventStore
import transport.EventWorker
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MultiCallbackTest {

    @Test
    fun providerResultReachesBothCallbacksAndACacheFileIsBoundBeforeReady() {
        val seen = ArrayList<String>()
        val result = object : ProviderResult {}
        // Both callbacks get the same result in argument order, so the list must read first then
        // second.
        MultiCallback(0, object : ProviderCallback {
            override fun onResult(result: ProviderResult) { seen.add("first") }
        }, object : ProviderCallback {
            override fun onResult(result: ProviderResult) { seen.add("second") }
        }).onResult(result)
        assertEquals(listOf("first", "second"), seen)

        val slave = CacheSlave()
        val source = object : CacheSource {}
        val file = File("video.tmp")
        // The ready hook checks identity of the source and equality of the file at the moment it
        // fires. "bound" therefore proves both were set before onReady ran.
        slave.onReady = Runnable { seen.add(if (slave.source === source && slave.file == file) "bound" else "unbound") }
        MultiCallback(0, slave, source).onFile(file)
        assertEquals("bound", seen.last())
    }

    @Test
    fun eventStoreDeletesTheGivenIdsOnlyAndRecordsDropsPerLogSource() {
        val store = EventStore()
        val db = store.getDatabase()
        // Four rows, ids 1 to 4, give the deletes something to miss as well as hit.
        for (id in 1..4) db.execSQL("INSERT INTO events (_id) VALUES (?)", arrayOf(id))
        val worker = EventWorker(store, store)
        // An empty id list must delete nothing. Only the next call changes the table.
        MultiCallback(4, worker, emptyList<Long>()).execute()
        // Deleting 2 and 3 leaves exactly 1 and 4, in id order.
        MultiCallback(4, worker, listOf(2L, 3L)).execute()
        db.rawQuery("SELECT _id FROM events ORDER BY _id", null).use { c ->
            val left = ArrayList<Int>()
            while (c.moveToNext()) left.add(c.getInt(0))
            assertEquals(listOf(1, 4), left)
        }
        // Int counts come back as Long, one record per log source. The records follow the map's
        // insertion order, so CCT then FLG.
        MultiCallback(5, worker, mapOf("CCT" to 3, "FLG" to 1)).execute()
        assertEquals(listOf("CCT" to 3L, "FLG" to 1L), store.dropped.map { it.source to it.count })
        assertTrue(store.dropped.all { it.reason == DropReason.INVALID_PAYLOD })
    }

    @Test
    fun sdkStartsOnceOnlyWithTrackingAndConsent() {
        val settings = AppSettings().apply { trackingEnabled = true }
        // Both flags are process-wide, so they are cleared here and not inherited from another
        // test.
        StartupGate.started = false
        ConsentManager.granted = false
        // Tracking on but consent off: nothing starts.
        MultiCallback(0, settings, "app").initSdk()
        assertFalse(StartupGate.started)
        ConsentManager.granted = true
        // Consent on but a fresh AppSettings without tracking: still nothing starts.
        MultiCallback(0, AppSettings(), "app").initSdk()
        assertFalse(StartupGate.started)
        MultiCallback(0, settings, "app").initSdk()
        assertTrue(StartupGate.started)
        // Consent is turned off again so later tests see the default.
        ConsentManager.granted = false
    }
}
