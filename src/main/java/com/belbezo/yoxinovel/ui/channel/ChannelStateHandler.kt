/*
 * Turns state codes posted by the view model into adapter changes. Codes 2 and 3 switch the empty
 * view on and off, and 5, 6 and 7 set the load-more footer to loading, complete and failed. Code 8
 * marks the end of the list.
 */
package com.belbezo.yoxinovel.ui.channel

import com.belbezo.yoxinovel.R
import loadmore.LoadMoreHelper

class ChannelStateHandler(private val activity: ChannelInfoActivity) : (Int?) -> Unit {
    override fun invoke(state: Int?) {
        when (state) {
            2 -> {
                activity.adapter.isUseEmpty = true
            }
            3 -> {
                activity.adapter.isUseEmpty = false
            }
            5 -> {
                activity.adapter.loadMoreModule.loadMoreToLoading()
            }
            7 -> {
                activity.adapter.loadMoreModule.loadMoreFail()
            }
            6 -> {
                activity.adapter.loadMoreModule.loadMoreComplete()
            }
            8 -> {
                LoadMoreHelper.markEnd(activity.adapter.loadMoreModule)
            }
            else -> {
                // Any other code, including 4 from a failed first page and null, clears the list
                // and shows a network-error view. That view's click listener is a
                // RetryClickListener built with the activity and 11.
                activity.adapter.setList(null)
                // Passes the recycler view as parent for layout params but does not attach to it,
                // because the adapter holds the empty view.
                var loadErrorView = activity.layoutInflater.inflate(R.layout.view_net_error, activity.binding.recyclerView, false)
                loadErrorView.setOnClickListener(app.ui.handlers.RetryClickListener(activity, 11))
                activity.adapter.setEmptyView(loadErrorView)
                activity.adapter.isUseEmpty = true
            }
        }
    }
}
