/*
 * Sends the gender the object was built with as a one-field JSON body to the home endpoint and
 * returns apiData() of the reply.
 */
package com.belbezo.yoxinovel.network.repository

import app.api.ApiClient
import com.belbezo.yoxinovel.data.model.HomeAllResp
import json.GsonHolder
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class HomeAllRequest(
    private val gender: String,
    private val repository: NovelRepository,
) {

    suspend fun fetch(): HomeAllResp {
        val map = HashMap<String, String>()
        // The gender is sent exactly as given, with no Chinese conversion, unlike the category and
        // search key in the other requests.
        map["gender"] = gender

        return ApiClient.service.getHome(GsonHolder.gson().toJson(map).toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())).apiData()
    }
}
