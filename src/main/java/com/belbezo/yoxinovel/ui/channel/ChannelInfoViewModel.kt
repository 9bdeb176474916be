package com.belbezo.yoxinovel.ui.channel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.data.model.BookListResp

class ChannelInfoViewModel(app: Application) : BaseViewModel(app) {
    var mList: MutableList<BookListResp> = mutableListOf()
    var channelGender: String = ""
    var channelSite: String = ""
    var channelName: String = ""
    var page: Int = 0
    /**
     * Fixed at 20. page starts at 0 and mList stays empty until a list is stored.
     */
    val pageSize: Int = 20
    val listData = MutableLiveData<List<BookListResp>>()
    val stateData = MutableLiveData<Int>()
    /**
     * The repository is built on the first read of repository.value, not at construction.
     */
    val repository = lazy(ChannelRepositoryFactory)
}
