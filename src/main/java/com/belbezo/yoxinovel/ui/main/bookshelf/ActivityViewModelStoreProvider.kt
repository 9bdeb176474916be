/*
 * Returns the host activity's ViewModelStore, so view models kept there are shared at activity
 * scope.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
