// Stand-in for the Analytics engagement timer.
package analytics

class EngagementTimer {
    @JvmField var cancelled = false

    fun cancel() {
        cancelled = true
    }
}
