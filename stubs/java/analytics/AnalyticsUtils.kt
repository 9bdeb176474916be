// Stand-in for the Analytics utilities (worker-thread check, trigger eligibility, service version).
package analytics

class AnalyticsUtils {
    @JvmField var eligibility = 0L
    @JvmField var version = 0L

    fun checkOnWorkerThread() {}

    fun getEligibility(): Long = eligibility

    fun getVersion(): Long = version
}
