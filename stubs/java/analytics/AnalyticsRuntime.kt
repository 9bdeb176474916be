// Stand-in for the Analytics runtime holder.
package analytics

import measurement.ReferrerReader

class AnalyticsRuntime(@JvmField val utils: AnalyticsUtils, @JvmField val serviceManager: ServiceManager) {
    @JvmField val logger = ReferrerReader.Logger()

    companion object {
        @JvmStatic
        fun checkUtils(utils: AnalyticsUtils?) = checkNotNull(utils)

        @JvmStatic
        fun checkServiceManager(manager: ServiceManager?) = checkNotNull(manager)

        @JvmStatic
        fun checkLogger(logger: ReferrerReader.Logger?) = checkNotNull(logger)
    }
}
