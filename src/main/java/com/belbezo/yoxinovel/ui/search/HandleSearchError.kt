/*
 * Maps every search failure, whatever the exception, to the same single state posted on loadState.
 */
package com.belbezo.yoxinovel.ui.search

import com.belbezo.yoxinovel.ui.channel.ChannelHelper

/**
 * Code 4 falls into LoadStateObserver's final branch, which shows the retry view.
 */
suspend fun SearchViewModel.handleSearchError(e: Throwable) {
    ChannelHelper.postStateValue(4, loadState)
}
