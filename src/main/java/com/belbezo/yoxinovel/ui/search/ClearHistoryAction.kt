/*
 * Runs when the user confirms clearing the search history: it deletes every stored search, then
 * refreshes the history list.
 */
package com.belbezo.yoxinovel.ui.search

import android.content.DialogInterface
import helper.AppContextProvider

class ClearHistoryAction(private val activity: SearchActivity) : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        AppContextProvider.getDatabase().getSearchDao().deleteAll()
        // Posts whatever the DAO returns after the delete, not a hard-coded empty list.
        activity.viewModel.history.postValue(AppContextProvider.getDatabase().getSearchDao().getListByTime())
    }
}
