/*
 * Holds the end screen's data and load state: the book list LiveData, an integer state code,
 * paging values and the gender type. The repository is built lazily through RepositoryFactory the
 * first time it is read.
 */
package com.belbezo.yoxinovel.ui.end

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.data.model.BookListResp
import com.belbezo.yoxinovel.network.repository.BookRequestHelper

class EndViewModel(application: Application) : BaseViewModel(application) {

    val repository: BookRequestHelper by lazy(RepositoryFactory)

    val bookListLiveData = MutableLiveData<List<BookListResp>>()
    val stateLiveData = MutableLiveData<Int>()

    /**
     * lateinit: reading it before it is assigned throws.
     */
    lateinit var mList: MutableList<BookListResp>

    val startPage = 1
    val pageSize = 2000
    /**
     * The activity overwrites this default from its intent before loading starts.
     */
    var genderType = "male"

}
