// Stand-in for the Facebook SDK's crash shield flag.
package reports

object CrashShield {
    @JvmField
    var active = false
}
