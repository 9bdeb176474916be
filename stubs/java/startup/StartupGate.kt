// Stand-in for the Facebook SDK's one-time startup flag.
package startup

object StartupGate {
    @JvmField
    var started = false
}
