package com.belbezo.yoxinovel.ui.channel

import com.belbezo.yoxinovel.network.repository.ChannelBookListBlock
import kotlinx.coroutines.CoroutineScope as a0_2
import kotlinx.coroutines.Dispatchers
import util.ResultUtils

class FirstPageLoader(private val model: ChannelInfoViewModel) : suspend (a0_2) -> Unit {
    override suspend fun invoke(scope: a0_2) {
        // State 3 is posted only after success, so a failed load leaves 2 as the last state before
        // 4.
        ChannelHelper.postStateValue(2, model.stateData)
        var httpClient = model.repository
        var gender = model.channelGender
        val site = model.channelSite
        val site2 = model.channelName
        var dispatcher = Dispatchers.IO
        // Offset 0 always fetches the first page. The result replaces mList as a mutable list so
        // later pages can be appended.
        model.mList = ResultUtils.runOnDispatcher(ChannelBookListBlock(gender, site, site2, 0, httpClient, null), dispatcher).toMutableList()
        model.listData.setValue(model.mList)
        ChannelHelper.postStateValue(3, model.stateData)
    }
}
