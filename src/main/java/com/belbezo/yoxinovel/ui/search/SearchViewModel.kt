/*
 * Holds the search screen's state. There are LiveData lists for the activity to observe and a
 * load-state code. The current keyword, page and page size are what the performSearch extension
 * reads.
 */
package com.belbezo.yoxinovel.ui.search

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.data.db.entity.SearchHistory
import com.belbezo.yoxinovel.data.model.SearchResp

class SearchViewModel(application: Application) : BaseViewModel(application) {
    val history = MutableLiveData<List<SearchHistory>>()
    val hotWords = MutableLiveData<List<String>>()
    val searchResults = MutableLiveData<List<SearchResp>>()
    val loadState = MutableLiveData<Int>()
    /**
     * The repository is built by RepositoryFactory on first access to repository.value.
     */
    val repository = lazy(RepositoryFactory)
    var keyword = ""
    var page = 1
    val pageSize = 20
    var mList: MutableList<SearchResp> = mutableListOf()
}
