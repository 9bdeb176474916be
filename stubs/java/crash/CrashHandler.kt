// Stand-in for the SDKs' uncaught-exception handler: hands every exception on to the previous one.
package crash

import java.util.concurrent.atomic.AtomicBoolean

class CrashHandler(private val previous: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
    @JvmField
    val handlingCrash = AtomicBoolean(false)

    override fun uncaughtException(t: Thread, e: Throwable) {
        previous?.uncaughtException(t, e)
    }

    companion object {
        @JvmField
        val lock = Any()

        @JvmField
        var installed: CrashHandler? = null
    }
}
