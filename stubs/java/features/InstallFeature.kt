// Stand-in for the Facebook SDK's install feature.
package features

object InstallFeature {
    @JvmField var enabled = false
    @JvmField val pending: MutableCollection<Any> = ArrayList()

    @JvmStatic
    fun start() {}
}
