/*
 * Creates task workers over two executor services and exposes a shared thread-check helper for
 * assertions.
 */
package app.threads

import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ExecutorService

class TaskExecutors(backgroundExecutorService: ExecutorService, blockingExecutorService: ExecutorService) {
    val backgroundTasks: CrashlyticsWorker
    val backgroundSerialTasks: CrashlyticsWorker
    val blockingTasks: CrashlyticsWorker

    init {
        backgroundTasks = CrashlyticsWorker(backgroundExecutorService)
        // Serial and plain background workers are separate CrashlyticsWorker instances, yet both
        // run on the same background executor service.
        backgroundSerialTasks = CrashlyticsWorker(backgroundExecutorService)
        Tasks.forResult<Void>(null)
        blockingTasks = CrashlyticsWorker(blockingExecutorService)
    }

    companion object {
        @JvmField
        val threadChecks = ThreadChecks()

        @JvmStatic
        fun assertOnBackgroundThread() {
            // Pairs the name-based background check with its message builder for
            // ThreadChecks.assertThread.
            ThreadChecks.assertThread(BackgroundThreadCheck(threadChecks), BackgroundThreadMessage)
        }
    }
}
