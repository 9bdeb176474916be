/*
 * Wraps a fragment as a producer that returns that same instance.
 */
package com.belbezo.yoxinovel.ui.main.bookshelf

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
