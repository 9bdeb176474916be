// Stand-in for the Facebook SDK's feature-enable callbacks (kinds 25-29).
package common

class FeatureEnabledCallback(val kind: Int) : ToggleListener {
    override fun onToggle(enabled: Boolean) {}
}
