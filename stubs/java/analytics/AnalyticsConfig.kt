// Stand-in for the Analytics config: on unless disabled, flags off unless listed.
package analytics

class AnalyticsConfig {
    @JvmField var disabled = false
    @JvmField val enabledFlags: MutableSet<Flags> = HashSet()

    fun isDisabled(): Boolean = disabled

    fun isEnabled(appId: String?, flag: Flags): Boolean = enabledFlags.contains(flag)
}
