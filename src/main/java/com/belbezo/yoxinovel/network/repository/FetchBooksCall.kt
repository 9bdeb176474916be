package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient
import com.belbezo.yoxinovel.data.model.BookListResp

/**
 * 获取书籍列表（排行榜）
 * @param rankType 排行类型
 * @param pageNum 页码
 * @param pageSize 每页数量
 * @return 书籍列表
 */
suspend fun BookRequestHelper.fetchBooksCall(rankType: Int, pageNum: Int, pageSize: Int): List<BookListResp> {
    // 构建请求参数
    val params = hashMapOf<String, Any>(
        "rankType" to rankType.toString(),
        "pageNum" to pageNum.toString(),
        "pageSize" to pageSize.toString()
    )
    // 发送请求并返回结果
    return ApiClient.service.getRankBookList(toJsonBody(params)).apiData()
}
