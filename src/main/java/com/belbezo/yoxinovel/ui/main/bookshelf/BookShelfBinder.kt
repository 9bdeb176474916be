/*
 * Binds the bookshelf layout to the fragment's existing view; requireView throws before the view
 * exists or after destruction.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.belbezo.yoxinovel.databinding.FragmentBookShelfBinding

class BookShelfBinder : (Fragment) -> ViewBinding {

    override fun invoke(fragment: Fragment): ViewBinding {
        return FragmentBookShelfBinding.bind(fragment.requireView())
    }
}
