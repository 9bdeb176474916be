// Stand-in for the Facebook SDK's auto-logging consent flag and GDPR consent setting: not granted.
package sdk

object ConsentManager {
    @JvmField
    var granted = false

    @JvmStatic
    fun isGranted(): Boolean = granted

    @JvmField
    val consentSetting = Setting()

    @JvmStatic
    fun loadSettings() {
    }

    class Setting {
        fun isEnabled(): Boolean = granted
    }
}
