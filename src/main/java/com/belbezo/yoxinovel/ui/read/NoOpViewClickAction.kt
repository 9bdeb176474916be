/*
 * A click handler that ignores the clicked view and does nothing.
 */
package com.belbezo.yoxinovel.ui.read

import android.view.View

object NoOpViewClickAction : (View) -> Unit {
    override fun invoke(view: View) {
        // 不执行任何动作
    }
}
