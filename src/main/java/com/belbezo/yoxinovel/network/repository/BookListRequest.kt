/*
 * Fetches books similar to a category and site. The secondary constructor stores both values so
 * that invoking the object later runs fetch with them. The helper builds the JSON body.
 */
package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient
import com.spreada.utils.chinese.ZHConverter
import com.belbezo.yoxinovel.data.model.BookListResp

class BookListRequest(
    private val helper: BookRequestHelper
) {
    /**
     * Stays empty unless the secondary constructor sets it, so invoking an object built with only
     * the helper sends an empty category and site.
     */
    private var category = ""
    private var site = ""

    constructor(category: String, site: String, helper: BookRequestHelper) : this(helper) {
        this.category = category
        this.site = site
    }

    suspend operator fun invoke(): List<BookListResp> = fetch(category, site)

    /**
     * The category is converted to Simplified Chinese before sending; site goes unchanged.
     */
    suspend fun fetch(category:String,site:String): List<BookListResp> {
        val map = HashMap<String, String>()
        map["category"] = ZHConverter.getInstance(ZHConverter.SIMPLIFIED).convert(category)
        map["site"] = site
        // toJsonBody serialises the two-entry map into a UTF-8 JSON body, and the list comes from
        // apiData() on the reply.
        return ApiClient.service.getSimilarBooks(helper.toJsonBody(map)).apiData()
    }

}
