/*
 * Loads a channel's first page: it posts state 2 and fetches from offset 0 on Dispatchers.IO. It
 * then replaces mList and publishes it before posting state 3.
 */
package com.belbezo.yoxinovel.ui.channel

import com.belbezo.yoxinovel.network.repository.ChannelBookListBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import util.ResultUtils

class FirstPageLoader(private val model: ChannelInfoViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ChannelHelper.postStateValue(2, model.stateData)
        // Makes a mutable copy because NextPageLoader later appends into mList.
        model.mList = ResultUtils.runOnDispatcher(ChannelBookListBlock(model.channelGender, model.channelSite, model.channelName, 0, model.repository, null), Dispatchers.IO).toMutableList()
        model.listData.setValue(model.mList)
        ChannelHelper.postStateValue(3, model.stateData)
    }
}
