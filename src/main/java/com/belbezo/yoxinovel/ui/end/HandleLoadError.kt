/*
 * Maps any failure while loading the end-screen book list to state 4.
 */
package com.belbezo.yoxinovel.ui.end

import com.belbezo.yoxinovel.ui.channel.ChannelHelper

suspend fun EndViewModel.handleLoadError(exception: Throwable) {
    // The exception is not inspected; every failure posts state 4.
    ChannelHelper.postStateValue(4, stateLiveData)
}
