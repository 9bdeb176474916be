/*
 * Checks helpers in the context utilities. These cover parsing and clearing preference keys and
 * turning document, file and photo URIs into paths. They also cover awaiting a Play services Task,
 * building coroutine contexts, bounded system properties and small numeric and colour helpers.
 * Document URIs are recognised only when a provider for their authority is registered, so the test
 * registers fake ones in the package manager first.
 */
package app.util

import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Environment
import android.provider.DocumentsContract
import com.belbezo.yoxinovel.App
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.coroutines.ContinuationInterceptor
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class ContextUtilsTest {
    /**
     * The cast relies on the manifest application being App.
     */
    private val app get() = RuntimeEnvironment.getApplication() as App

    @Test
    fun prefKeysNameTheirFileAndClearingRemovesOnlyThem() {
        // A key with no slash goes to the default preferences file, named after the package.
        assertEquals("${app.packageName}_preferences", parsePrefKey(app, "gender")!!.fileName)
        assertEquals("cfg" to "k", parsePrefKey(app, "cfg/k")!!.let { it.fileName to it.prefName })
        // More than one slash, or an empty file name before the slash, gives null.
        assertNull(parsePrefKey(app, "a/b/c"))
        assertNull(parsePrefKey(app, "/k"))
        val cfg = app.getSharedPreferences("cfg", 0)
        cfg.edit().putInt("k", 1).putInt("keep", 2).commit()
        // The unparsable key is skipped. Only k is removed from cfg, and keep stays.
        clearPrefKeys(app, hashSetOf("cfg/k", "a/b/c"))
        assertFalse(cfg.contains("k"))
        assertTrue(cfg.contains("keep"))
    }

    @Test
    fun documentUrisGiveTheirFilePaths() {
        fun doc(authority: String, id: String): Uri {
            val info = ProviderInfo().apply { this.authority = authority; packageName = "docs"; name = "docs.$authority" }
            // Registering a provider that answers the documents interface makes the built URI
            // count as a document URI.
            shadowOf(app.packageManager).addOrUpdateProvider(info)
            shadowOf(app.packageManager).addIntentFilterForProvider(ComponentName(info.packageName, info.name), IntentFilter(DocumentsContract.PROVIDER_INTERFACE))
            return DocumentsContract.buildDocumentUri(authority, id)
        }
        // A primary: id maps under external storage: "primary:Books/a.txt" becomes
        // "<storage>/Books/a.txt".
        assertEquals(
            Environment.getExternalStorageDirectory().toString() + "/Books/a.txt",
            getPath(app, doc("com.android.externalstorage.documents", "primary:Books/a.txt"))
        )
        // A raw: download id yields the path after the prefix.
        assertEquals("/sdcard/Download/b.txt", getPath(app, doc("com.android.providers.downloads.documents", "raw:/sdcard/Download/b.txt")))
        // A media document id resolves to null here.
        assertNull(getPath(app, doc("com.android.providers.media.documents", "document:7")))
        assertEquals("/data/c.txt", getPath(app, Uri.parse("file:///data/c.txt")))
        // For the photos authority, the last path segment is returned.
        assertEquals("p1", getPath(app, Uri.parse("content://com.google.android.apps.photos.content/x/p1")))
    }

    @Test
    fun awaitGivesTheResultOrTheFailureOfATask() = runBlocking {
        assertEquals("done", Tasks.forResult("done").await())
        val failure = IllegalStateException("no")
        assertSame(failure, runCatching { Tasks.forException<String>(failure).await() }.exceptionOrNull())
        val source = TaskCompletionSource<Int>()
        // async runs on runBlocking's single thread. yield lets it start and suspend on the
        // pending task before the result is set.
        val waiting = async { source.task.await() }
        yield()
        source.setResult(7)
        assertEquals(7, waiting.await())
    }

    @Test
    fun contextsAndSystemPropertiesKeepTheirRules() {
        // With no dispatcher in the scope, Default is added; a dispatcher already present is kept.
        assertSame(Dispatchers.Default, CoroutineScope(Job()).newContext(Job())[ContinuationInterceptor])
        assertSame(Dispatchers.IO, CoroutineScope(Dispatchers.IO).newContext(Job())[ContinuationInterceptor])
        // An unset property gives the default 5.
        assertEquals(5, systemPropInt("ctx.test.unset", 5, 0, 10, 0))
        System.setProperty("ctx.test.value", "0")
        // 0 lies inside 0 to 10 and is accepted when the last argument is 0. The same 0 throws
        // when that argument is 4.
        assertEquals(0, systemPropInt("ctx.test.value", 5, 0, 10, 0))
        assertThrows(IllegalStateException::class.java) { systemPropInt("ctx.test.value", 5, 0, 10, 4) }
        System.setProperty("ctx.test.value", "x")
        // A value that is not a number throws IllegalStateException.
        assertThrows(IllegalStateException::class.java) { systemPropLong("ctx.test.value", 5, 0, 10) }
    }

    @Test
    fun rangesColoursAndHashes() {
        // Progressions: 0,3,6,9 ends at 9; 10,7,4,1 ends at 1; -9,-6,-3 ends at -3. A step of 0
        // throws.
        assertEquals(9, lastElementOf(0, 10, 3))
        assertEquals(1, lastElementOf(10, 0, -3))
        assertEquals(-3, lastElementOf(-9, -2, 3))
        assertThrows(IllegalArgumentException::class.java) { lastElementOf(0, 1, 0) }
        // A range of a single value at Int.MAX_VALUE must return it. An empty range throws.
        assertEquals(Int.MAX_VALUE, Random(1).nextIntIn(Int.MAX_VALUE..Int.MAX_VALUE))
        assertThrows(IllegalArgumentException::class.java) { Random(1).nextIntIn(IntRange.EMPTY) }
        // Only the top byte changes: 0x80 alpha becomes 0xFF, and the red bytes stay.
        assertEquals(0xFFFF0000.toInt(), withAlpha(0x80FF0000.toInt(), 0xFF))
        assertEquals(0, mixedHashOf(null))
        assertTrue(objectsEqual(null, null) && !objectsEqual(null, "a") && objectsEqual("a", "a"))
    }
}
