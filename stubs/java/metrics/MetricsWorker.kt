// Stand-in for an SDK metrics worker: its task does nothing.
package metrics

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

object MetricsWorker {
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor { Thread(it).apply { isDaemon = true } }

    @JvmField
    val task = Runnable {}
}
