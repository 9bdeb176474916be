/*
 * Maps any channel request failure to state 4 on the channel view model, both as a plain function
 * and as a handler object.
 */
package com.belbezo.yoxinovel.ui.channel

suspend fun ChannelViewModel.handleChannelError(exception: Throwable) {
    // Every failure posts state 4, whatever the exception type.
    ChannelHelper.postStateValue(4, stateLiveData)
}

/** handleChannelError as a request error handler. */
class ChannelErrorHandler(private val model: ChannelViewModel) : suspend (Throwable) -> Unit {
    override suspend fun invoke(exception: Throwable) = model.handleChannelError(exception)
}
