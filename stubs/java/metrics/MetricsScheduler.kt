// Stand-in for an SDK metrics scheduler.
package metrics

import java.util.concurrent.atomic.AtomicBoolean

object MetricsScheduler {
    @JvmField
    val started = AtomicBoolean(false)

    @JvmStatic
    fun start() {}
}
