// Stand-in for Material's bottom-sheet settling runnable state (a private inner class there).
package com.google.android.material.bottomsheet

class SettleRunnableState(@JvmField val behavior: Any) {
    @JvmField var isPosted = false
    @JvmField var targetState = 0

    fun continueSettlingToState(targetState: Int) {
        this.targetState = targetState
        // Posts nothing, unlike Material's animation post.
        isPosted = true
    }
}
