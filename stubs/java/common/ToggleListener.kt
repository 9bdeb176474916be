// Stand-in for the Facebook SDK's feature-manager callback.
package common

interface ToggleListener {
    fun onToggle(enabled: Boolean)
}
