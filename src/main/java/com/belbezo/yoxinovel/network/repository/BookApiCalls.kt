/*
 * Turns the callback-style Java methods of BookApi into Kotlin suspend functions, one per
 * endpoint. Each wrapper passes the caller's continuation as the last argument of the Java method
 * and returns whatever that method returns. Under the coroutine calling convention this is either
 * the value itself or the suspended marker. With the marker, the Java side resumes the
 * continuation later.
 */
package com.belbezo.yoxinovel.network.repository

import bookapi.BookApi
import com.belbezo.yoxinovel.data.model.AppConfigResp
import com.belbezo.yoxinovel.data.model.BookInfoResp
import com.belbezo.yoxinovel.data.model.BookListResp
import com.belbezo.yoxinovel.data.model.ChannelResp
import com.belbezo.yoxinovel.data.model.ChapterContentResp
import com.belbezo.yoxinovel.data.model.ChapterResp
import com.belbezo.yoxinovel.data.model.HomeAllResp
import com.belbezo.yoxinovel.data.model.RankResp
import com.belbezo.yoxinovel.data.model.SearchResp
import com.belbezo.yoxinovel.network.api.ApiResult
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import okhttp3.RequestBody

// Suspend forms of the Java BookApi methods: each hands its continuation to the Retrofit method.

suspend fun BookApi.getChannels(): ChannelResp = suspendCoroutineUninterceptedOrReturn { getChannels(it) }
/**
 * Endpoints typed as ApiResult return the response wrapper, which the fetch helpers in this
 * package unwrap with apiData().
 */
suspend fun BookApi.getRankBookList(body: RequestBody): ApiResult<List<BookListResp>> = suspendCoroutineUninterceptedOrReturn { getRankBookList(body, it) }
/**
 * Returns the response model directly, with no ApiResult wrapper.
 */
suspend fun BookApi.getAppConfig(body: RequestBody): AppConfigResp = suspendCoroutineUninterceptedOrReturn { getAppConfig(body, it) }
suspend fun BookApi.getHome(body: RequestBody): ApiResult<HomeAllResp> = suspendCoroutineUninterceptedOrReturn { getHome(body, it) }
suspend fun BookApi.getRankList(body: RequestBody): ApiResult<List<RankResp>> = suspendCoroutineUninterceptedOrReturn { getRankList(body, it) }
suspend fun BookApi.getSimilarBooks(body: RequestBody): ApiResult<List<BookListResp>> = suspendCoroutineUninterceptedOrReturn { getSimilarBooks(body, it) }
/**
 * Also returns its model without the wrapper.
 */
suspend fun BookApi.getChapterContent(body: RequestBody): ChapterContentResp = suspendCoroutineUninterceptedOrReturn { getChapterContent(body, it) }
suspend fun BookApi.getBookList(body: RequestBody): ApiResult<List<BookListResp>> = suspendCoroutineUninterceptedOrReturn { getBookList(body, it) }
suspend fun BookApi.searchBooks(body: RequestBody): ApiResult<List<SearchResp>> = suspendCoroutineUninterceptedOrReturn { searchBooks(body, it) }
suspend fun BookApi.getChapterList(body: RequestBody): ApiResult<List<ChapterResp>> = suspendCoroutineUninterceptedOrReturn { getChapterList(body, it) }
suspend fun BookApi.getBookDetail(body: RequestBody): ApiResult<BookInfoResp> = suspendCoroutineUninterceptedOrReturn { getBookDetail(body, it) }
/**
 * Sends no request body, like getChannels.
 */
suspend fun BookApi.getSearchTerms(): ApiResult<List<String>> = suspendCoroutineUninterceptedOrReturn { getSearchTerms(it) }
