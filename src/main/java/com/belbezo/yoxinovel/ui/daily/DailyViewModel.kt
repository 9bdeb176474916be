/*
 * Holds the daily list's request inputs and results; DailyActivity sets genderType and observes
 * dailyBooks and loadState.
 */
package com.belbezo.yoxinovel.ui.daily

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.data.model.BookListResp
import com.belbezo.yoxinovel.network.repository.BookRepository

class DailyViewModel(application: Application) : BaseViewModel(application) {
    val repository by lazy { BookRepository() }
    val dailyBooks = MutableLiveData<List<BookListResp>>()
    val loadState = MutableLiveData<Int>()
    /**
     * pageNum and pageSize are fixed, so every request asks for page 1 with up to 2000 books.
     */
    val pageNum = 1
    val pageSize = 2000
    var genderType = "male"
    /**
     * Unset until the first successful request; reading it earlier throws.
     */
    lateinit var mList: List<BookListResp>
}
