/*
 * Builds a DialogTextViewBinding from a fragment's view by finding the BadgeView and
 * InertiaScrollTextView by id under a ConstraintLayout root. A missing id or another root type
 * throws instead of returning.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.DialogTextViewBinding
import com.belbezo.yoxinovel.ui.widget.BadgeView
import com.belbezo.yoxinovel.ui.widget.InertiaScrollTextView

class TextDialogBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws when the fragment currently has no view.
        val view = fragment.requireView()
        val badgeView = ViewBindings.findChildViewById<BadgeView>(view, R.id.badge_view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.badge_view))
        val tvMessage = ViewBindings.findChildViewById<InertiaScrollTextView>(view, R.id.tv_message)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tv_message))
        // The root cast runs last, so missing ids are reported before a wrong root type.
        return DialogTextViewBinding(view as ConstraintLayout, badgeView, tvMessage)
    }
}
