package com.belbezo.yoxinovel.ui.channel

import com.belbezo.yoxinovel.network.repository.ChannelBookListBlock
import kotlinx.coroutines.CoroutineScope as a0_2
import kotlinx.coroutines.Dispatchers
import util.ResultUtils

class NextPageLoader(private val model: ChannelInfoViewModel) : suspend (a0_2) -> Unit {
    override suspend fun invoke(scope: a0_2) {
        ChannelHelper.postStateValue(5, model.stateData)
        // page advances before the request, and NextPageErrorHandler rolls it back on failure.
        model.page += 1
        var httpClient = model.repository
        var gender = model.channelGender
        val site = model.channelSite
        val site2 = model.channelName
        // For example, page 2 with pageSize 20 requests offset 40.
        val offset = model.page * model.pageSize
        var dispatcher = Dispatchers.IO
        var nextList = ResultUtils.runOnDispatcher(ChannelBookListBlock(gender, site, site2, offset, httpClient, null), dispatcher)
        model.mList.addAll(nextList)
        model.listData.setValue(model.mList)
        // 6 is posted before 8, so observers see success first and then end of list.
        ChannelHelper.postStateValue(6, model.stateData)
        // A short page means there is nothing more to load
        if (model.pageSize > nextList.size) {
            ChannelHelper.postStateValue(8, model.stateData)
        }
    }
}
