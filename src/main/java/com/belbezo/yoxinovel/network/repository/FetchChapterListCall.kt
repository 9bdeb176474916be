package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient
import com.belbezo.yoxinovel.data.model.ChapterResp

/**
 * 获取书籍章节列表
 * @param bookId 书籍ID
 * @return 章节列表
 */
suspend fun BookRequestHelper.fetchChapterListCall(bookId: String): List<ChapterResp> {
    // 构建请求参数
    val params = hashMapOf<String, Any>("bookId" to bookId)
    // 发送请求并返回结果
    return ApiClient.service.getChapterList(toJsonBody(params)).apiData()
}
