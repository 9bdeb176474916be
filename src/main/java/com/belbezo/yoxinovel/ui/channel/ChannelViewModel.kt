/*
 * Holds the channel list's state: the requested gender (default "male", replaced by
 * ChannelActivity) and LiveData for the loaded channels and the load state.
 */
package com.belbezo.yoxinovel.ui.channel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.belbezo.yoxinovel.base.BaseViewModel
import com.belbezo.yoxinovel.data.model.OneChannelResp

class ChannelViewModel(application: Application) : BaseViewModel(application) {

    var gender: String = "male"
    val channelsLiveData = MutableLiveData<OneChannelResp>()
    val stateLiveData = MutableLiveData<Int>()
    val lazyRepository = lazy(ChannelRepositoryProvider)
}
