/*
 * Rolls page back by one so a retry asks for the same offset, then posts state 7.
 */
package com.belbezo.yoxinovel.ui.channel

class NextPageErrorHandler(private val model: ChannelInfoViewModel) : suspend (Throwable) -> Unit {
    override suspend fun invoke(exception: Throwable) {
        model.page -= 1
        ChannelHelper.postStateValue(7, model.stateData)
    }
}
