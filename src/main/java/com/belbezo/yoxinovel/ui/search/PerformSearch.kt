/*
 * Fetches one page of results for keyword, page and pageSize from the lazily built repository. It
 * then replaces mList with them and publishes them to searchResults, posting load states around
 * the request.
 */
package com.belbezo.yoxinovel.ui.search

import com.belbezo.yoxinovel.ui.channel.ChannelHelper

/**
 * State 2 is posted before the request, and 3 and 8 only after results are published. A thrown request
 * skips state 8.
 */
suspend fun SearchViewModel.performSearch() {
    ChannelHelper.postStateValue(2, loadState)
    mList = repository.value.performSearch(keyword, page, pageSize).toMutableList()
    searchResults.value = mList
    ChannelHelper.postStateValue(3, loadState)
    ChannelHelper.postStateValue(8, loadState)
}
