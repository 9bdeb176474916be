/*
 * Replaces the history adapter's items with each history list the view model emits.
 */
package com.belbezo.yoxinovel.ui.search

import com.belbezo.yoxinovel.data.db.entity.SearchHistory

class HistoryListObserver(private val activity: SearchActivity) : (List<SearchHistory>) -> Unit {

    override fun invoke(list: List<SearchHistory>) {
        activity.mHisAdapter.setList(list)
    }
}
