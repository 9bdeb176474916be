// Stand-in for the Facebook SDK's thread monitor feature.
package features

object ThreadMonitor {
    @JvmField var enabled = false

    @JvmStatic
    fun start() {}
}
