package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient
import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.data.model.ChapterContentResp

/**
 * 创建内容请求
 * @param book 书籍
 * @param bookChapter 书籍章节
 * @return 章节内容响应
 */
suspend fun BookRequestHelper.fetchChapterContentCall(book: Book, bookChapter: BookChapter): ChapterContentResp {
    // 准备参数
    val params = hashMapOf<String, Any>(
        "bookId" to book.bookId,
        "chapterId" to bookChapter.chapterId
    )
    // 发送请求
    return ApiClient.service.getChapterContent(toJsonBody(params))
}
