/*
 * Hands out the default ViewModel factory of the fragment's host activity; requireActivity throws
 * if the fragment is unattached.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactoryProvider(private val fragment: Fragment) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
}
