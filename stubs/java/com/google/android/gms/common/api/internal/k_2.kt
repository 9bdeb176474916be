// Stand-in for Material's bottom-sheet settling runnable state (a private inner class there).
package com.google.android.gms.common.api.internal

class k_2(@JvmField val b: Any) {
    @JvmField var c = false
    @JvmField var d = 0

    fun a(targetState: Int) {
        d = targetState
        c = true
    }
}
