/*
 * Builds a FragmentStoreBinding from a fragment's existing view by looking up the title bar, tab
 * layout and view pager in turn, throwing if any is absent.
 */
package com.belbezo.yoxinovel.ui.main.store

import android.widget.RelativeLayout
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.databinding.FragmentStoreBinding
import com.belbezo.yoxinovel.ui.widget.TitleBar

class StoreBinder : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws IllegalStateException when the fragment has no view.
        val view = fragment.requireView()
        // id of the child view that could not be found
        var missingId = R.id.title_bar
        val titleBar = ViewBindings.findChildViewById<TitleBar>(view, R.id.title_bar)
        if (titleBar != null) {
            // missingId moves ahead before each lookup, so a failed lookup is still named; a
            // missing tab_layout reports tab_layout.
            missingId = R.id.tab_layout
            val tabLayout = ViewBindings.findChildViewById<TabLayout>(view, R.id.tab_layout)
            if (tabLayout != null) {
                missingId = R.id.view_pager
                val viewPager = ViewBindings.findChildViewById<ViewPager>(view, R.id.view_pager)
                if (viewPager != null) {
                    // The root cast throws ClassCastException if the view is not a RelativeLayout.
                    return FragmentStoreBinding(view as RelativeLayout, titleBar, tabLayout, viewPager)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }
}
