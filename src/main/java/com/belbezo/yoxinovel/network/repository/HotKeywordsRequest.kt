/*
 * Fetches the list of search terms with a call that takes no body and returns it as strings.
 */
package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient

class HotKeywordsRequest(
) {

    suspend fun fetch(): List<String> {
        return ApiClient.service.getSearchTerms().apiData()
    }
}
