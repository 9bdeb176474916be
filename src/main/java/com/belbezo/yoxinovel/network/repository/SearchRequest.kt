/*
 * Builds a paged search from the key, page and page size fixed at construction. It posts them as
 * JSON to the search endpoint and returns apiData() of the reply.
 */
package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient
import com.spreada.utils.chinese.ZHConverter
import com.belbezo.yoxinovel.data.model.SearchResp
import json.GsonHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SearchRequest(
    private val key: String,
    private val page: Int,
    private val pageSize: Int,
) {

    suspend fun fetch(): List<SearchResp> {
        val map = HashMap<String, String>()
        // The map holds only strings, so numbers are sent as text: page 2 with size 20 goes out as
        // "2" and "20".
        map["pageNum"] = page.toString()
        map["pageSize"] = pageSize.toString()
        // The key is converted to Simplified Chinese before becoming searchTerms.
        map["searchTerms"] = ZHConverter.getInstance(ZHConverter.SIMPLIFIED).convert(ZHConverter.getInstance(ZHConverter.SIMPLIFIED).convert(key))
        // The body is built inline the same way BookRequestHelper.toJsonBody builds it, with the
        // charset given in the media type.
        return ApiClient.service.searchBooks(
            GsonHolder.gson().toJson(map)
                .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
        ).apiData()
    }
}
