package com.belbezo.yoxinovel.ui.search

import com.belbezo.yoxinovel.R

/**
 * Maps load-state codes to adapter updates. Null, 4 and any code not listed reach the final
 * branch.
 */
class LoadStateObserver(private val activity: SearchActivity) : (Int?) -> Unit {

    override fun invoke(integer: Int?) {
        if (integer != null && integer == 2) {
            activity.mSearchAdapter.isUseEmpty = true
        } else if (integer != null && integer == 3) {
            activity.mSearchAdapter.isUseEmpty = false
        } else if (integer != null && integer == 5) {
            activity.mSearchAdapter.loadMoreModule.loadMoreToLoading()
        } else if (integer != null && integer == 6) {
            activity.mSearchAdapter.loadMoreModule.loadMoreComplete()
        } else if (integer != null && integer == 8) {
            activity.mSearchAdapter.loadMoreModule.loadMoreEnd()
        } else if (integer != null && integer == 7) {
            activity.mSearchAdapter.loadMoreModule.loadMoreFail()
        } else {
            activity.mSearchAdapter.setList(null)
            // Empty view that retries the search when clicked
            activity.mSearchAdapter.setEmptyView(activity.layoutInflater.inflate(R.layout.view_net_error, activity.binding.rvSearch, false).also {
                it.setOnClickListener(ToolbarClickListener(activity, 2))
            })
            activity.mSearchAdapter.isUseEmpty = true
        }
    }
}
