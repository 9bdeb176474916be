/*
 * owner is cast according to case on every click, so a mismatched pair throws ClassCastException
 * only when the user makes a choice. Any case other than 3 and 4 does nothing, and the dialog
 * stays open.
 */
package app.ui.handlers

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import helper.AppHelpers

/**
 * The dialog-choice handlers, one per [case]. Case 3: the reader's
 * site list hands the choice to its handler. Case 4: the "my" page's gender choice (0 male,
 * 1 female), stored in the "gender" preference.
 */
class DialogChoiceListener(private val owner: Any, private val case: Int) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (case) {
            @Suppress("UNCHECKED_CAST")
            3 -> (owner as (DialogInterface, Int) -> Unit)(dialog, which)
            4 -> {
                // Any index other than 0 stores "female".
                AppHelpers.putPrefString((owner as Fragment).requireContext(), "gender", if (which == 0) "male" else "female")
                dialog.dismiss()
            }
        }
    }
}
