// Stand-in for the Facebook SDK's auto-logging consent flag: not granted.
package sdk

object ConsentManager {
    @JvmField
    var granted = false

    @JvmStatic
    fun isGranted(): Boolean = granted
}
