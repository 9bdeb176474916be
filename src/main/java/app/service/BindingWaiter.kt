/*
 * Acts as a ServiceConnection whose one-shot latch lets a caller block until binding completes and
 * then read the binder.
 */
package app.service

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import java.util.concurrent.CountDownLatch

class BindingWaiter : ServiceConnection {
    var binder: IBinder? = null
    val connectedLatch = CountDownLatch(1)

    override fun onServiceConnected(name: ComponentName, service: IBinder) {
        binder = service
        connectedLatch.countDown()
    }

    override fun onServiceDisconnected(name: ComponentName) {
    }

    override fun onNullBinding(name: ComponentName) {
        // A null binding also releases the latch, so waiters wake with binder still null.
        connectedLatch.countDown()
    }
}
