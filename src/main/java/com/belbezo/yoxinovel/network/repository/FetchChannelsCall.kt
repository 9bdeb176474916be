/*
 * Fetches the channel list and returns ChannelResp as is, without any apiData code check.
 */
package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient
import com.belbezo.yoxinovel.data.model.ChannelResp

/**
 * 获取频道列表
 * @return 频道列表响应
 */
suspend fun fetchChannelsCall(): ChannelResp {
    return ApiClient.service.getChannels()
}
