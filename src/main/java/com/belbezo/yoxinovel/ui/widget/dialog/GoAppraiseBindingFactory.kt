/*
 * Builds a DialogGoAppraiseBinding from a fragment's inflated view. It requires a ConstraintLayout
 * root and six child ids, throwing if any is missing, then passes the root together with the OK
 * and update-log TextViews to the binding.
 */
package com.belbezo.yoxinovel.ui.widget.dialog

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.DialogGoAppraiseBinding

class GoAppraiseBindingFactory : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws IllegalStateException if the fragment's view is not created yet or is
        // already destroyed.
        val root = fragment.requireView()
        // The cast happens before any lookup, so a layout whose root is not a ConstraintLayout
        // fails with ClassCastException even if all ids exist.
        val rootLayout = root as ConstraintLayout
        ViewBindings.findChildViewById<TextView>(root, R.id.content) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.content))
        ViewBindings.findChildViewById<ConstraintLayout>(root, R.id.dialog) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.dialog))
        ViewBindings.findChildViewById<ImageView>(root, R.id.imageView) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.imageView))
        ViewBindings.findChildViewById<TextView>(root, R.id.title) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.title))
        // A null lookup becomes a NullPointerException whose message names the missing id's
        // resource.
        val tvOK = ViewBindings.findChildViewById<TextView>(root, R.id.tvOK) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvOK))
        val tvUpdateLog = ViewBindings.findChildViewById<TextView>(root, R.id.tvUpdateLog) ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.tvUpdateLog))
        return DialogGoAppraiseBinding(rootLayout, rootLayout, tvOK, tvUpdateLog)
    }
}
