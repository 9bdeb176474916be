/*
 * Turns each state code from the view model into adapter changes. Some codes switch the empty view
 * on or off, and others move the load-more footer between loading, complete, end and failed.
 */
package com.belbezo.yoxinovel.ui.end

import app.ui.handlers.RetryClickListener
import com.belbezo.yoxinovel.R

class LoadStateObserver(
    private val activity: EndActivity
) : (Int?) -> Unit {
    /**
     * Null and any code not listed below, including 4, fall into the else branch and show the
     * network error view.
     */
    override fun invoke(state: Int?) {
        // Codes come from ChannelHelper.postStateValue: 2 before a load, 3 and 8 after it, 4 on failure.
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
            6 -> {
                activity.adapter.loadMoreModule.loadMoreComplete()
            }
            8 -> {
                activity.adapter.loadMoreModule.loadMoreEnd()
            }
            7 -> {
                activity.adapter.loadMoreModule.loadMoreFail()
            }
            else -> {
                // The data is cleared first so the adapter has no rows and the error view, used as
                // the empty view, is what gets shown.
                activity.adapter.setList(null)
                val view = activity.layoutInflater.inflate(R.layout.view_net_error, activity.binding.recyclerView, false)
                view.setOnClickListener(RetryClickListener(activity, 14))
                activity.adapter.setEmptyView(view)
                activity.adapter.isUseEmpty = true
            }
        }
    }
}
