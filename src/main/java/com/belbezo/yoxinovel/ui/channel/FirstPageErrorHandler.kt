/*
 * Posts state 4 on any first-page failure, which ChannelStateHandler shows as the error view.
 */
package com.belbezo.yoxinovel.ui.channel

class FirstPageErrorHandler(private val model: ChannelInfoViewModel) : suspend (Throwable) -> Unit {
    override suspend fun invoke(exception: Throwable) {
        ChannelHelper.postStateValue(4, model.stateData)
    }
}
