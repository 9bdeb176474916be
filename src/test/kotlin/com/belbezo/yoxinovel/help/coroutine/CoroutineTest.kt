/*
 * Checks that Coroutine.async delivers a result or a thrown error to callbacks assigned after the
 * task has started. It also checks that cancelling the job calls no error callback. idle gives
 * work on other threads time to finish while the main looper is drained again and again.
 */
package com.belbezo.yoxinovel.help.coroutine

import android.app.Application
import android.os.Looper
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CoroutineTest {

    /**
     * Twenty rounds of a 20 ms sleep followed by a main-looper drain, about 400 ms in all, before
     * the assertions run.
     */
    private fun idle() {
        repeat(20) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun callbacksSetAfterStartGetTheResultOrTheFailureButNotACancellation() {
        val scope = MainScope()
        val seen = ArrayList<String>()
        // The callback is set only after async has returned, so delivery must not depend on it
        // being there at start.
        Coroutine.async(scope) { "book" }.success = CoroutineCallback(null) { seen += "ok:$it" }
        Coroutine.async(scope) { error("no net") }.errorCallback = CoroutineCallback(null) { seen += "error:${it.message}" }
        // The 10-second delay keeps this job running until it is cancelled.
        val cancelled = Coroutine.async<Unit>(scope) { kotlinx.coroutines.delay(10_000) }
        cancelled.errorCallback = CoroutineCallback(null) { seen += "cancelled" }
        idle()
        cancelled.job.cancel()
        idle()
        // Sorted, because the two tasks may finish in either order. No "cancelled" entry may
        // appear.
        assertEquals(listOf("error:no net", "ok:book"), seen.sorted())
        scope.cancel()
    }
}
