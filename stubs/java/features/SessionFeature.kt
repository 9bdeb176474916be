// Stand-in for the Facebook SDK's session config feature.
package features

object SessionFeature {
    @JvmField var enabled = false
    @JvmField var config: Any? = null
}
