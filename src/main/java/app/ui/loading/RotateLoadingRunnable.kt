/*
 * Shows the rotating loader for index 0. Any other index cancels its animation, clears its shown
 * flag, applies its hidden visibility and redraws it.
 */
package app.ui.loading

import com.belbezo.yoxinovel.ui.widget.anim.RotateLoading

class RotateLoadingRunnable(val loadingView: RotateLoading, val index : Int)
    : Runnable {
    override fun run() {
        when(index){
            0 -> loadingView.show()
            else -> {
                loadingView.animate().cancel()
                loadingView.shown = false
                loadingView.visibility = loadingView.hiddenVisibility
                loadingView.invalidate()
            }
        }
    }
}
