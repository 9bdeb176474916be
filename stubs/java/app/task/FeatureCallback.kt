// Stand-in for the Facebook SDK's feature-enable callbacks (kinds 0-5).
package app.task

import common.ToggleListener

class FeatureCallback(val kind: Int) : ToggleListener {
    override fun onToggle(enabled: Boolean) {}
}
