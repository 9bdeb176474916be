/*
 * One click listener shared by several views, chosen by kind. Kind 0 goes back, 1 asks before
 * clearing the history, and any other kind reruns the search.
 */
package com.belbezo.yoxinovel.ui.search

import android.view.View
import android.view.WindowManager
import alert.Alerts

class ToolbarClickListener(
    private val activity: SearchActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                // The dialog's buttons come from ClearHistoryDialogBuilder, whose yes button
                // deletes all history.
                val dialog = Alerts.textAlert(
                    activity,
                    "操作提示",
                    "確認清空全部記錄?",
                    ClearHistoryDialogBuilder(activity)
                ).show()
                Alerts.tintButtons(dialog)
                // After the dialog is shown, its window is set to keep the soft keyboard visible.
                dialog.window?.let { window ->
                    window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                }
            }
            else -> {
                activity.search()
            }
        }
    }


}
