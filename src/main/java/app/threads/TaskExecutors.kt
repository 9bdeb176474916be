package app.threads

import com.google.android.gms.internal.consent_sdk.g0
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ExecutorService

/**
 * backgroundTasks and backgroundSerialTasks wrap the same backgroundExecutorService.
 */
class TaskExecutors(backgroundExecutorService: ExecutorService, blockingExecutorService: ExecutorService) {
    val backgroundTasks: g0
    val backgroundSerialTasks: g0
    val blockingTasks: g0

    init {
        backgroundTasks = g0(backgroundExecutorService)
        backgroundSerialTasks = g0(backgroundExecutorService)
        Tasks.forResult<Void>(null)
        blockingTasks = g0(blockingExecutorService)
    }

    companion object {
        @JvmField
        val threadChecks = ThreadChecks()

        /**
         * Passes the check and its message together, so any failure names the calling thread.
         */
        @JvmStatic
        fun assertOnBackgroundThread() {
            ThreadChecks.assertThread(BackgroundThreadCheck(threadChecks), BackgroundThreadMessage)
        }
    }
}
