// Stand-in for the Facebook SDK's fetched app settings.
package common

class AppSettings {
    @JvmField var nuxEnabled = false
    @JvmField var nuxContent: String? = null
    @JvmField var sessionConfig: Any? = null
    @JvmField var restrictedKeys: Any? = null
    @JvmField var restrictiveParams: String? = null
    @JvmField var trackingEnabled = false
}
