package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient
import com.spreada.utils.chinese.ZHConverter
import com.belbezo.yoxinovel.data.model.BookListResp

/**
 * 获取分类下的书籍列表
 * @param gender 性别
 * @param site 网站
 * @param cate 分类名
 * @param start 起始位置
 * @return 书籍列表
 */
suspend fun BookRequestHelper.fetchCategoryBooksCall(
    gender: String,
    site: String,
    cate: String,
    start: Int
): List<BookListResp> {
    // 将分类名转换为简体中文
    val categoryName = ZHConverter.getInstance(ZHConverter.SIMPLIFIED).convert(cate)
    
    // 构建请求参数
    val params = hashMapOf<String, Any>(
        "gender" to gender,
        "site" to site,
        "cate" to categoryName,
        "start" to start
    )
    
    // 发送请求并返回结果
    return ApiClient.service.getBookList(toJsonBody(params)).apiData()
}
