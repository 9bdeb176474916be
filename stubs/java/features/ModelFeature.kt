// Stand-in for the Facebook SDK's model feature.
package features

object ModelFeature {
    @JvmField var enabled = false
    @JvmField var keys: Collection<Any>? = null
    @JvmField var map: Map<Any, Any>? = null

    @JvmStatic
    fun start() {}
}
