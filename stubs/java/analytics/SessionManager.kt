// Stand-in for the Analytics session manager: records engagement calls, sends nothing.
package analytics

import java.util.concurrent.atomic.AtomicBoolean
import measurement.ReferrerReader

class SessionManager(@JvmField val config: AnalyticsConfig, @JvmField val serviceManager: ServiceManager) {
    class Preferences {
        @JvmField val backgrounded = AtomicBoolean(false)
    }

    class Timers {
        @JvmField val engagement: Any = EngagementTimer()
    }

    @JvmField val logger = ReferrerReader.Logger()
    @JvmField val preferences = Preferences()
    @JvmField val timers = Timers()
    @JvmField var inBackground = false
    @JvmField val engagements = ArrayList<Long>()

    fun checkOnWorkerThread() {}

    fun getLogger(): ReferrerReader.Logger = logger

    fun getPreferences(): Preferences = preferences

    fun getConfig(): AnalyticsConfig = config

    fun getServiceManager(): ServiceManager = serviceManager

    fun recordEngagement(elapsedTime: Long, force: Boolean, foreground: Boolean) {
        engagements.add(elapsedTime)
    }
}
