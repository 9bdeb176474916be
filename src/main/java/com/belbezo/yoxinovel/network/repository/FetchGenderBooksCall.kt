package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient
import com.belbezo.yoxinovel.data.model.BookListResp

/**
 * 获取书籍列表（排行榜）
 * @param gender 性别
 * @param pageNum 页码
 * @param pageSize 每页数量
 * @return 书籍列表
 */
suspend fun BookRequestHelper.fetchGenderBooksCall(gender: String, pageNum: Int, pageSize: Int): List<BookListResp> {
    // 根据性别设置rank类型
    val rank = if (gender == "male") 
        "5" 
    else 
        "10"
    
    // 构建请求参数
    val params = hashMapOf<String, Any>(
        "rankType" to rank,
        "pageNum" to pageNum.toString(),
        "pageSize" to pageSize.toString()
    )
    
    // 发送请求并返回结果
    return ApiClient.service.getRankBookList(toJsonBody(params)).apiData()
}
