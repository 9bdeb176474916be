package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient
import com.belbezo.yoxinovel.data.model.RankResp

/**
 * 获取排行榜列表数据
 * @return 排行榜响应数据列表
 */
suspend fun BookRequestHelper.fetchRankList(): List<RankResp> {
    // 构建请求参数映射
    val map = hashMapOf<String, Any>()
    // 发送请求并返回结果
    return ApiClient.service.getRankList(toJsonBody(map)).apiData()
}
