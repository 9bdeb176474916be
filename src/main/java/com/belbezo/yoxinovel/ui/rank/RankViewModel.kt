/*
 * Holds the ranking screen's state and fetches its data. loadRankData loads rank groups into
 * rankData, and loadBookData loads one page of books for rankType and page into bookListData. Both
 * run their fetch on Dispatchers.IO inside launchRequest and report progress as numbers through
 * loadState, which the activity maps to list states. The activity sets page and rankType before
 * each call.
 */
package com.belbezo.yoxinovel.ui.rank

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.data.model.BookListResp
import com.belbezo.yoxinovel.data.model.RankResp
import com.belbezo.yoxinovel.network.repository.BookRequestHelper
import com.belbezo.yoxinovel.ui.channel.ChannelHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RankViewModel(application: Application): BaseViewModel(application) {
    private val repository: BookRequestHelper by lazy { BookRequestHelper() }
    val bookListData = MutableLiveData<List<BookListResp>>()
    lateinit var mList: List<BookListResp>
    val rankData = MutableLiveData<List<RankResp>>()
    lateinit var mRankList: List<RankResp>
    var page = 1
    val pageSize = 2000
    val loadState = MutableLiveData<Int>()
    var rankType = 1

    fun loadRankData() {
        // Posts 2 before fetching. On success only rankData is set, with no later state posted,
        // and any failure posts 4 from the second lambda.
        launchRequest({
            ChannelHelper.postStateValue(2, loadState)
            mRankList = withContext(Dispatchers.IO) {
                repository.getRankList()
            }.toMutableList()
            rankData.value = mRankList
        }, {
            ChannelHelper.postStateValue(4, loadState)
        })
    }

    /**
     * Fetches up to pageSize (2000) books for the current rankType and page. It posts 2 first,
     * then 3 and 8 after bookListData is set; any failure posts 4 instead.
     */
    fun loadBookData() {
        launchRequest({
            ChannelHelper.postStateValue(2, loadState)
            mList = withContext(Dispatchers.IO) {
                repository.getBookList(rankType, page, pageSize)
            }.toMutableList()
            bookListData.value = mList
            ChannelHelper.postStateValue(3, loadState)
            ChannelHelper.postStateValue(8, loadState)
        }, {
            ChannelHelper.postStateValue(4, loadState)
        })
    }
}
