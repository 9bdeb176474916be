/*
 * Builds the bookmark fragment's view binding by hand from the fragment's existing root view,
 * looking up the recycler view by its id.
 */
package com.belbezo.yoxinovel.ui.chapter

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.FragmentBookmarkBinding
import com.belbezo.yoxinovel.ui.widget.scroller.FastScrollRecyclerView

class BookmarkBindingFactory : Function1<Fragment, ViewBinding> {

    override fun invoke(fragment: Fragment): FragmentBookmarkBinding {
        // requireView throws if this runs before the fragment's view is created or after it is
        // destroyed.
        val root = fragment.requireView()
        val recyclerView = ViewBindings.findChildViewById<FastScrollRecyclerView>(root, R.id.recycler_view)
            ?: throw NullPointerException(
                "Missing required view with ID: " + root.resources.getResourceName(
                    R.id.recycler_view
                )
            )
        // The root is cast to ConstraintLayout, so any other root layout type fails here with a
        // ClassCastException.
        return FragmentBookmarkBinding(root as ConstraintLayout, recyclerView)
    }
}
