package com.belbezo.yoxinovel.ui.read

import android.view.View
import android.widget.PopupWindow
import com.belbezo.yoxinovel.databinding.PopupActionMenuBinding
import com.google.common.util.concurrent.q_2

/** The "more" button: switches the popup between its own actions and the text-processing apps. */
class SelectTextMenuMore(
    private val binding: PopupActionMenuBinding,
    private val popup: SelectTextPopup
) : (View) -> Unit {
    override fun invoke(view: View) {
        if (binding.bottomRecyclerView.visibility == View.VISIBLE) {
            showMain(binding, popup)
        } else {
            popup.adapter.setItems(popup.textMenuBuilder.visibleItems)
            q_2.H(binding.recyclerView)
            q_2.d0(binding.bottomRecyclerView)
        }
    }

    companion object {
        fun showMain(binding: PopupActionMenuBinding, popup: SelectTextPopup) {
            popup.adapter.setItems(popup.menuBuilder.visibleItems)
            q_2.H(binding.bottomRecyclerView)
            q_2.d0(binding.recyclerView)
        }
    }
}

/** On dismiss the popup goes back to its own actions. */
class SelectTextDismissListener(private val popup: SelectTextPopup) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        SelectTextMenuMore.showMain(popup.binding, popup)
    }
}
