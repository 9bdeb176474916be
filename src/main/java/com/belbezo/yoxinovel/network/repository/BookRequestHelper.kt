/*
 * Holds request plumbing shared by the classes in this package. toJsonBody turns a map into a
 * UTF-8 JSON body using the shared Gson instance. The public suspend methods only forward to the
 * fetch calls under the names callers use. startChapterTask makes no request: it reads content the
 * chapter already holds, on the IO dispatcher within the caller's scope. The class is open so it
 * can be subclassed.
 */
package com.belbezo.yoxinovel.network.repository

import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.data.model.BookListResp
import com.belbezo.yoxinovel.data.model.ChannelResp
import com.belbezo.yoxinovel.data.model.ChapterResp
import com.belbezo.yoxinovel.data.model.RankResp
import com.belbezo.yoxinovel.help.coroutine.Coroutine
import json.GsonHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

open class BookRequestHelper {


    /**
     * The Coroutine's nullable String result is the chapter's stored content, passed through
     * unchanged, and it runs in the given scope.
     */
    fun startChapterTask(
        scope: CoroutineScope,
        parsedBook: Book,
        chapter: BookChapter,
    ): Coroutine<String?> {
        return Coroutine.async(
            scope,
            Dispatchers.IO
        ) {
            chapter.chaptercontent
        }

    }


    /**
     * Values may be of any type, and Gson writes each one by its runtime type, so an Int becomes a
     * JSON number. The String maps built elsewhere send numbers as quoted text.
     */
    fun toJsonBody(map: Map<String, Any>): RequestBody {
        return GsonHolder.gson().toJson(map)
            .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
    }

    // The names the callers use for the requests in this package.
    suspend fun getRankList(): List<RankResp> = fetchRankList()

    suspend fun getBookList(rankType: Int, pageNum: Int, pageSize: Int): List<BookListResp> =
        fetchBooksCall(rankType, pageNum, pageSize)

    suspend fun fetchBooks(gender: String, pageNum: Int, pageSize: Int): List<BookListResp> =
        fetchGenderBooksCall(gender, pageNum, pageSize)

    suspend fun channelRequest(): ChannelResp = fetchChannelsCall()

    /**
     * This method and getChapterList both forward to the same call, so for a given bookId they
     * return the same thing.
     */
    suspend fun fetchChapterList(bookId: String): List<ChapterResp> = fetchChapterListCall(bookId)

    suspend fun getChapterList(bookId: String): List<ChapterResp> = fetchChapterListCall(bookId)
}
