/*
 * Tests small SDK helper classes, one per test. The helpers covered are the restrictive-parameter
 * rules, a provider proxy that waits for its delegate, the data-collection flag, Parcel creation,
 * a file-tree walk with its handles, bounded random values and value equality of an installation
 * ID.
 */
package sdkparts

import android.content.Context
import android.os.Parcel
import app.firebase.identity.FirebaseInstallationId
import app.restrictive.RestrictiveParams
import common.AppSettings
import common.SettingsManager
import datacollection.DataCollectionConfig
import filewalk.BaseFileHandle
import filewalk.FileWalkSequence
import filewalk.OneShotFileHandle
import filewalk.WalkDirection
import filewalk.WalkDirectionSwitch
import g3.ValueProvider
import gaming.ContextSwitchContentCreator
import java.io.File
import java.nio.file.Files
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import random.ThreadLocalRandomSource
import w4.PendingProvider
import z4.DeferredProvider
import z4.Provider

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SdkPartsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun restrictiveParamsLoadFromSettingsAndMatchByEvent() {
        // Under purchase, email is marked restrictive with the value 1. view only sets
        // process_event_name and has no restrictive_param, so no parameter matches it.
        SettingsManager.settings = AppSettings().apply {
            restrictiveParams = """{"purchase":{"restrictive_param":{"email":"1"}},"view":{"process_event_name":true}}"""
        }
        RestrictiveParams.loadConfig()
        // Clearing the settings before the lookups shows that loadConfig kept its own copy of the
        // rules. It also keeps the shared static from leaking into other tests.
        SettingsManager.settings = null
        assertEquals("1", RestrictiveParams.getRestrictiveParam("purchase", "email"))
        // phone is not listed under purchase, so the lookup gives null.
        assertNull(RestrictiveParams.getRestrictiveParam("purchase", "phone"))
        assertNull(RestrictiveParams.getRestrictiveParam("view", "email"))
    }

    @Test
    fun nativeComponentProxyAnswersEmptyUntilDeliveredThenDelegates() {
        val source = PendingProvider()
        val proxy = DeferredProvider(source)
        // Until the source delivers, every call answers from the shared empty provider.
        assertSame(DeferredProvider.emptyProvider, proxy.lookup("s"))
        assertFalse(proxy.isAvailable() || proxy.isEnabled("s"))
        val found = ValueProvider("session file")
        source.set(object : Provider {
            override fun lookup(sessionId: String) = found
            override fun isAvailable() = true
            override fun isEnabled(sessionId: String) = sessionId == "s"
        })
        // After set, lookups and flags come from the delivered provider.
        assertSame(found, proxy.lookup("s"))
        assertTrue(proxy.isAvailable() && proxy.isEnabled("s"))
    }

    @Test
    fun dataCollectionFlagComesFromPrefsElseDefaultsOn() {
        // Nothing is stored for app1, so the flag defaults to on.
        assertTrue(DataCollectionConfig(app, "app1").enabled)
        val config = DataCollectionConfig(app, "app2")
        // Writes false into the per-app prefs file for app2. The check that follows uses a fresh
        // instance built after the write.
        config.context.getSharedPreferences("com.google.firebase.common.prefs:app2", Context.MODE_PRIVATE)
            .edit().putBoolean("firebase_data_collection_default_enabled", false).commit()
        assertFalse(DataCollectionConfig(app, "app2").enabled)
    }

    @Test
    fun contextSwitchContentReadsFromParcel() {
        val parcel = Parcel.obtain()
        parcel.writeString("ctx-1")
        // Rewinds to the start; otherwise the read would begin past the string just written.
        parcel.setDataPosition(0)
        val creator = ContextSwitchContentCreator()
        assertEquals("ctx-1", creator.createFromParcel(parcel).contextID)
        // newArray only has to give an array of the requested size.
        assertEquals(3, creator.newArray(3).size)
        parcel.recycle()
    }

    @Test
    fun fileWalkVisitsTreeInBothDirectionsAndHandlesGiveFileOnce() {
        // The tree is root, root/a and root/a/b.txt.
        val root = Files.createTempDirectory("walk").toFile()
        val leaf = File(root, "a/b.txt").apply { parentFile.mkdirs(); writeText("x") }
        try {
            val down = FileWalkSequence(root, WalkDirection.TOP_DOWN).iterator().asSequence().toList()
            // Top-down order lists each directory before its contents, and bottom-up must be the
            // exact reverse.
            assertEquals(listOf(root, leaf.parentFile, leaf), down)
            assertEquals(down.reversed(), FileWalkSequence(root, WalkDirection.BOTTOM_UP).iterator().asSequence().toList())
        } finally {
            // The tree is deleted even if an assertion fails. The handle checks below only compare
            // File objects, so they need no files on disk.
            root.deleteRecursively()
        }
        val once = OneShotFileHandle(leaf)
        // A one-shot handle gives its file once and null after that.
        assertEquals(leaf, once.takeFile()); assertNull(once.takeFile())
        assertEquals(leaf, object : BaseFileHandle(leaf) { override fun takeFile() = file }.takeFile())
        assertArrayEquals(intArrayOf(1, 2), WalkDirectionSwitch.`$SwitchMap$z7$WalkDirection`)
    }

    @Test
    fun threadLocalRandomStaysInRequestedRanges() {
        val random = ThreadLocalRandomSource()
        repeat(20) {
            // Upper bounds are exclusive. nextInt(3, 5) gives 3 or 4, nextLong(7) gives 0 to 6 and
            // nextLong(5, 6) gives only 5. nextBits(3) gives one of 2^3 = 8 values, 0 to 7.
            assertTrue(random.nextInt(3, 5) in 3..4)
            assertTrue(random.nextLong(7) in 0..6)
            assertEquals(5L, random.nextLong(5, 6))
            assertTrue(random.nextDouble(2.0) < 2.0)
            assertTrue(random.nextBits(3) in 0..7)
        }
    }

    @Test
    fun installationIdIsAValue() {
        val id = FirebaseInstallationId("fid", null)
        // A copy with a token added must equal a new ID built with the same fields, so equality is
        // by value.
        assertEquals(FirebaseInstallationId("fid", "token"), id.copy(authToken = "token"))
    }
}
