package com.belbezo.yoxinovel.ui.main.store

import com.belbezo.yoxinovel.R

/**
 * Only states 2 and 3 skip the inflate step; every other value, including null, inflates a view
 * before setting isUseEmpty.
 */
class FemaleLoadStateListener(private val fragment: FemaleFragment) : (Int?) -> Unit {
    override fun invoke(loadState: Int?) {
        when (loadState) {
            2 -> fragment.adapter.isUseEmpty = true

            3 -> fragment.adapter.isUseEmpty = false

            else -> {
                // attachToRoot is false, so the recycler view only supplies layout params.
                val errorView =
                    fragment.layoutInflater.inflate(R.layout.view_net_error, fragment.binding.recyclerView, false)
                errorView.setOnClickListener(app.ui.handlers.RetryClickListener(fragment, 16))
                fragment.adapter.setEmptyView(errorView)
                fragment.adapter.isUseEmpty = true
            }
        }
    }
}
