/*
 * Covers the three ways InstallReferrerConnection is built: around a client and a callback, alone
 * as a binder holder, and around a reader that logs and schedules. BindingWaiter is checked
 * alongside.
 */
package app.referrer

import android.content.ComponentName
import android.os.Binder
import app.service.BindingWaiter
import callbacks.Callback
import measurement.ReferrerReader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import referrerservice.InstallReferrerServiceProxy

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InstallReferrerConnectionTest {
    private val name = ComponentName("com.android.vending", "Referrer")

    @Test
    fun clientConnectionWrapsBinderAndResetsOnDisconnect() {
        val client = ReferrerClient()
        var code = -1
        val connection = InstallReferrerConnection(client, object : Callback { override fun onSetupFinished(responseCode: Int) { code = responseCode } })
        val binder = Binder()
        connection.onServiceConnected(name, binder)
        // On connect, the client moves to state 2 and the callback gets response 0.
        assertEquals(2, client.state); assertEquals(0, code)
        // The client's service is a proxy around the very binder received.
        assertSame(binder, (client.service as InstallReferrerServiceProxy).remote)
        connection.onServiceDisconnected(name)
        // Disconnect puts the state back to 0 and drops the service.
        assertEquals(0, client.state); assertNull(client.service)
    }

    @Test
    fun binderHandOverAndWaiterReleaseOnConnect() {
        val connection = InstallReferrerConnection()
        val binder = Binder()
        connection.onServiceConnected(name, binder)
        // The binder can be taken once; a second take throws IllegalStateException.
        assertSame(binder, connection.takeBinder())
        assertThrows(IllegalStateException::class.java) { connection.takeBinder() }
        val waiter = BindingWaiter()
        waiter.onServiceConnected(name, binder)
        // Connecting stores the binder and releases the latch, so a waiting thread can go on.
        assertSame(binder, waiter.binder); assertEquals(0, waiter.connectedLatch.count)
    }

    @Test
    fun readerConnectionLogsAndSchedulesTheRead() {
        val host = ReferrerReader.Host(ReferrerReader.Logger(), ReferrerReader.Scheduler())
        val connection = InstallReferrerConnection(ReferrerReader(host), "detail")
        // A null binder logs this one error and no verbose line.
        connection.onServiceConnected(name, null)
        assertEquals(listOf("Install Referrer connection returned with null binder"), host.logger.error.lines)
        connection.onServiceConnected(name, Binder())
        connection.onServiceDisconnected(name)
        assertEquals(listOf("Install Referrer Service connected", "Install Referrer Service disconnected"), host.logger.verbose.lines)
        // Across all three calls, exactly one task is posted.
        assertTrue(host.scheduler.posted.size == 1)
    }
}
