/*
 * One adapter on the popup serves two item lists: the popup's own actions and the text-processing
 * actions. Which RecyclerView is visible tells which list is shown. showMain restores the
 * own-actions list, both from the toggle and when the popup is dismissed, so the popup always
 * reopens on its own actions.
 */
package com.belbezo.yoxinovel.ui.read

import android.view.View
import android.widget.PopupWindow
import com.belbezo.yoxinovel.databinding.PopupActionMenuBinding
import helper.AppHelpers

/** The "more" button: switches the popup between its own actions and the text-processing apps. */
class SelectTextMenuMore(
    private val binding: PopupActionMenuBinding,
    private val popup: SelectTextPopup
) : (View) -> Unit {
    override fun invoke(view: View) {
        // A visible bottom list means the text-processing items are shown, so this tap switches
        // back.
        if (binding.bottomRecyclerView.visibility == View.VISIBLE) {
            showMain(binding, popup)
        } else {
            // The adapter gets the new items before the views swap, so the visible list is never
            // drawn with the old set.
            popup.adapter.setItems(popup.textMenuBuilder.visibleItems)
            AppHelpers.gone(binding.recyclerView)
            AppHelpers.visible(binding.bottomRecyclerView)
        }
    }

    companion object {
        fun showMain(binding: PopupActionMenuBinding, popup: SelectTextPopup) {
            popup.adapter.setItems(popup.menuBuilder.visibleItems)
            AppHelpers.gone(binding.bottomRecyclerView)
            AppHelpers.visible(binding.recyclerView)
        }
    }
}

/** On dismiss the popup goes back to its own actions. */
class SelectTextDismissListener(private val popup: SelectTextPopup) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        SelectTextMenuMore.showMain(popup.binding, popup)
    }
}
