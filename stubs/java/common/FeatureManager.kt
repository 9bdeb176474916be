// Stand-in for the Facebook SDK's feature manager: features are off unless listed in enabled.
package common

object FeatureManager {
    @JvmField
    val enabled: MutableSet<FeatureType> = HashSet()

    @JvmStatic
    val instance: FeatureManager get() = this

    @JvmStatic
    fun isEnabled(feature: FeatureType): Boolean = enabled.contains(feature)

    /**
     * Synchronous; the SDK answers after fetching settings.
     */
    @JvmStatic
    fun register(callback: ToggleListener, feature: FeatureType) = callback.onToggle(isEnabled(feature))
}
