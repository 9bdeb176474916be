/*
 * Redraws the reader's page view content through the activity's binding whenever invoked.
 */
package com.belbezo.yoxinovel.ui.read

class ReadBookRefreshAction(private val activity: ReadBookActivity) : () -> Unit {

    override fun invoke() {
        val binding = activity.binding
        binding.pageView.refreshContent()
    }

}
