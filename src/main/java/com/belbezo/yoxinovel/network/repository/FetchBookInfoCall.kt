/*
 * Fetches a book's detail through the JSON body request and unwraps the response, with a small
 * class that holds the arguments for a later call.
 */
package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient
import com.belbezo.yoxinovel.data.model.BookInfoResp

/**
 * 获取书籍信息（详情）
 * @param bookId 书籍ID
 * @return 书籍详情
 */
suspend fun BookRequestHelper.fetchBookInfoCall(bookId: String): BookInfoResp {
    // 构建请求参数
    val params = hashMapOf<String, Any>("bookId" to bookId)
    // 发送请求并返回结果
    return ApiClient.service.getBookDetail(toJsonBody(params)).apiData()
}

/**
 * Holds bookId and the repository so the request can be passed around and run later, and each
 * invoke sends a new request.
 */
class FetchBookInfoCall(private val bookId: String, private val repository: BookRequestHelper) {
    suspend operator fun invoke(): BookInfoResp = repository.fetchBookInfoCall(bookId)
}
