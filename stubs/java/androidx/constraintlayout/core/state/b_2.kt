// Stand-in for Facebook SDK feature-enable callbacks (kinds 25-29) that R8 placed in this package.
package androidx.constraintlayout.core.state

import common.ToggleListener

class b_2(val kind: Int) : ToggleListener {
    override fun onToggle(enabled: Boolean) {}
}
