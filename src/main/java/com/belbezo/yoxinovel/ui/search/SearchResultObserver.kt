/*
 * Replaces the search adapter's items with each result list the view model emits.
 */
package com.belbezo.yoxinovel.ui.search

import com.belbezo.yoxinovel.data.model.SearchResp

class SearchResultObserver(private val activity: SearchActivity) : (List<SearchResp>) -> Unit {

    override fun invoke(list: List<SearchResp>) {
        activity.mSearchAdapter.setList(list)
    }
}
