package com.belbezo.yoxinovel.ui.channel

suspend fun ChannelViewModel.handleChannelError(exception: Exception) {
    // Every failure posts state 4, whatever the exception type.
    ChannelHelper.postStateValue(4, stateLiveData)
}
