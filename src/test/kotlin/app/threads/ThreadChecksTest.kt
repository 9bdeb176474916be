/*
 * Checks the thread predicates and their messages, and the bit set of URL-safe characters. The
 * background and blocking checks go by thread name, and the main check goes by the main looper.
 * Each message names the current thread.
 */
package app.threads

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import utils.UrlSafeCharsSupplier

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ThreadChecksTest {

    @Test
    fun checksFollowThreadNameAndMainLooper() {
        val checks = ThreadChecks()
        var onWorker = emptyList<Boolean>()
        val worker = Thread({
            // On a thread named as a background thread: background true, blocking false, and main
            // true, since the main check passes off the main looper.
            onWorker = listOf(BackgroundThreadCheck(checks)(), BlockingThreadCheck(checks)(), MainThreadCheck(checks)())
        }, "Firebase Background Thread #0")
        worker.start(); worker.join()
        assertEquals(listOf(true, false, true), onWorker)
        // Under Robolectric the test runs on the main looper thread with another name, so all
        // three checks fail.
        assertFalse(BackgroundThreadCheck(checks)() || BlockingThreadCheck(checks)() || MainThreadCheck(checks)())
        val name = Thread.currentThread().name
        assertEquals("Must be called on a background thread, was called on $name.", BackgroundThreadMessage())
        assertEquals("Must be called on a blocking thread, was called on $name.", BlockingThreadMessage())
        assertEquals("Must not be called on a main thread, was called on $name.", MainThreadMessage())
    }

    @Test
    fun urlSafeCharsAreLettersDigitsAndListedSpecials() {
        val safe = UrlSafeCharsSupplier()
        // Letters, digits and the listed specials are all set.
        assertTrue("aZ09+-_.$:()!*@&#,[]".all { safe[it.code] })
        // Space, slash, question mark, percent, equals and quote are not.
        assertFalse(" /?%=\"".any { safe[it.code] })
        // 26 lower, 26 upper, 10 digits and 16 specials give exactly 78 set bits, so no other
        // character is included.
        assertEquals(26 * 2 + 10 + 16, safe.cardinality())
    }
}
