/*
 * Loads the channel list for the view model's gender, publishes it and then posts state 3.
 * ChannelLoader wraps the same call as a block that request launchers accept. Failures propagate
 * to the caller, which may post its own error state.
 */
package com.belbezo.yoxinovel.ui.channel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun ChannelViewModel.loadChannels() {
    // The request runs on the IO dispatcher, but the list is assigned back on the caller's
    // context, since LiveData.value must be set on the main thread.
    channelsLiveData.value = withContext(Dispatchers.IO) { lazyRepository.value.channelRequest() }
        .getBChannelList(gender)
    // State 3 is posted only after the list is assigned, so an exception from the request skips
    // it.
    ChannelHelper.postStateValue(3, stateLiveData)
}

/** loadChannels as a request block. */
class ChannelLoader(private val model: ChannelViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.loadChannels()
}
