/*
 * Loads the next page and appends it. It posts state 5, advances page, fetches from page *
 * pageSize on Dispatchers.IO and appends the result to mList. After republishing it posts 6, and
 * then 8 if the page came back short.
 */
package com.belbezo.yoxinovel.ui.channel

import com.belbezo.yoxinovel.network.repository.ChannelBookListBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import util.ResultUtils

class NextPageLoader(private val model: ChannelInfoViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        ChannelHelper.postStateValue(5, model.stateData)
        model.page += 1
        // Example: if page is 0 and pageSize is 20, page becomes 1 and the request starts at
        // offset 20, right after the first 20 items.
        val offset = model.page * model.pageSize
        var nextList = ResultUtils.runOnDispatcher(ChannelBookListBlock(model.channelGender, model.channelSite, model.channelName, offset, model.repository, null), Dispatchers.IO)
        model.mList.addAll(nextList)
        // Sets the same accumulated mList again, so observers get the whole list and not only the
        // new page.
        model.listData.setValue(model.mList)
        ChannelHelper.postStateValue(6, model.stateData)
        // A short page means there is nothing more to load
        if (model.pageSize > nextList.size) {
            ChannelHelper.postStateValue(8, model.stateData)
        }
    }
}
