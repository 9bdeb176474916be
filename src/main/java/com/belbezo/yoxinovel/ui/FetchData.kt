/*
 * Loads the app configuration with an AppConfigRequest built from the view model's mail repository
 * and stores the result in appConfigLive, while the request itself runs off the calling thread.
 */
package com.belbezo.yoxinovel.ui

import com.belbezo.yoxinovel.data.model.AppConfigResp
import com.belbezo.yoxinovel.network.repository.AppConfigRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The config request runs on IO; its result, possibly null, is assigned back on the caller's
 * context.
 */
suspend fun fetchData(model: MainViewModel) {

    val mail = model.mailRepository.value
    model.appConfigLive.value = withContext(
        Dispatchers.IO
    ) { AppConfigRequest(mail).fetch() }
}
