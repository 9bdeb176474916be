/*
 * Maps each load-state code onto the search adapter. Codes 2 and 3 turn the empty view on or off,
 * and 5 to 8 drive the load-more footer. Any other code, null included, clears the list and shows
 * a network-error view.
 */
package com.belbezo.yoxinovel.ui.search

import com.belbezo.yoxinovel.R

class LoadStateObserver(private val activity: SearchActivity) : (Int?) -> Unit {

    override fun invoke(state: Int?) {
        if (state != null && state == 2) {
            activity.mSearchAdapter.isUseEmpty = true
        } else if (state != null && state == 3) {
            activity.mSearchAdapter.isUseEmpty = false
        } else if (state != null && state == 5) {
            activity.mSearchAdapter.loadMoreModule.loadMoreToLoading()
        } else if (state != null && state == 6) {
            activity.mSearchAdapter.loadMoreModule.loadMoreComplete()
        } else if (state != null && state == 8) {
            activity.mSearchAdapter.loadMoreModule.loadMoreEnd()
        } else if (state != null && state == 7) {
            activity.mSearchAdapter.loadMoreModule.loadMoreFail()
        } else {
            // Reached for null or unlisted codes. The list is cleared and an error view becomes
            // the empty view.
            activity.mSearchAdapter.setList(null)
            // Empty view that retries the search when clicked
            activity.mSearchAdapter.setEmptyView(activity.layoutInflater.inflate(R.layout.view_net_error, activity.binding.rvSearch, false).also {
                // Kind 2 falls to ToolbarClickListener's else branch, so a tap runs the search
                // again.
                it.setOnClickListener(ToolbarClickListener(activity, 2))
            })
            activity.mSearchAdapter.isUseEmpty = true
        }
    }
}
