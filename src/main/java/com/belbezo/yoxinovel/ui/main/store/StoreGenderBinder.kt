/*
 * Binds the fragment's current root view into a FragmentStoreGenderBinding, returned as a plain
 * ViewBinding.
 */
package com.belbezo.yoxinovel.ui.main.store

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.belbezo.yoxinovel.databinding.FragmentStoreGenderBinding

class StoreGenderBinder : (Fragment) -> ViewBinding {
    override fun invoke(fragment: Fragment): ViewBinding {
        // requireView throws if the fragment has no view.
        return FragmentStoreGenderBinding.bind(fragment.requireView())
    }
}
