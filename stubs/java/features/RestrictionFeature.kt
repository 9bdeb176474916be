// Stand-in for the Facebook SDK's restricted-keys feature.
package features

object RestrictionFeature {
    @JvmField var enabled = false
    @JvmField var allowed: Set<String>? = null
}
