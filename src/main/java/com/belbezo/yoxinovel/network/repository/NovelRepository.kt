/*
 * Each call builds a new request object and awaits its result, so no result is kept between calls.
 */
package com.belbezo.yoxinovel.network.repository

import com.belbezo.yoxinovel.data.model.SearchResp

/**
 * Search and hot words; MailRepository adds the store home page.
 */
open class NovelRepository {
    suspend fun performSearch(keyword: String, page: Int, pageSize: Int): List<SearchResp> =
        SearchRequest(keyword, page, pageSize).fetch()

    suspend fun fetchHotWords(): List<String> = HotKeywordsRequest().fetch()
}
