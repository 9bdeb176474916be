/*
 * Packs the arguments of a category page request into a function object, so the request can be
 * handed on as a suspend block and run later.
 */
package com.belbezo.yoxinovel.network.repository

import com.belbezo.yoxinovel.data.model.BookListResp
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The category book page request as a coroutine block.
 */
class ChannelBookListBlock(
    private val gender: String,
    private val site: String,
    private val cate: String,
    private val start: Int,
    private val repository: Lazy<BookRequestHelper>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> List<BookListResp> {
    /**
     * Every call sends a new request, and the Lazy repository is resolved when invoke first reads
     * it.
     */
    override suspend fun invoke(scope: CoroutineScope): List<BookListResp> =
        repository.value.fetchCategoryBooksCall(gender, site, cate, start)
}
