// Stand-in for the Facebook SDK's settings manager: answers with the settings set here, fetches nothing.
package common

object SettingsManager {
    @JvmField
    var settings: AppSettings? = null

    @JvmStatic
    fun queryAppSettings(appId: String?, forceRequery: Boolean): AppSettings? = settings

    @JvmStatic
    fun load(appId: String?, forceRequery: Boolean): AppSettings? = settings
}
