/*
 * Calls refreshContent on the activity's page view and completes without suspending.
 */
package com.belbezo.yoxinovel.ui.read

import kotlinx.coroutines.CoroutineScope

/**
 * Suspend form of the refresh, which redraws the read view's current content.
 */
class ReadBookRefreshTask(private val activity: ReadBookActivity) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val binding = activity.binding
        binding.pageView.refreshContent()
    }

}
