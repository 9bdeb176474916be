/*
 * Posts a fixed package, version and channel as a JSON body to the app-config endpoint and returns
 * the reply.
 */
package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient
import com.belbezo.yoxinovel.data.model.AppConfigResp
import json.GsonHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class AppConfigRequest(
    private val repository: NovelRepository,
) {

    suspend fun fetch(): AppConfigResp {
        val map = HashMap<String, String>()
        map["package"] = "001"
        map["version"] = "1.3.30"
        map["channel"] = "google"
        // Unlike the other requests in this package, the reply is returned without apiData(), so
        // the caller gets the whole response object.
        return ApiClient.service.getAppConfig(GsonHolder.gson().toJson(map).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull()))
    }
}
