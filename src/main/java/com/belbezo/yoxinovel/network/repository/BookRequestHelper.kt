package com.belbezo.yoxinovel.network.repository

import com.belbezo.yoxinovel.data.db.entity.Book
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.help.coroutine.Coroutine
import json.GsonHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object BookRequestHelper {


    /**
     * Reads content already held on the chapter and fetches nothing, so the result is null
     * whenever chaptercontent is.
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
     * Keys follow HashMap iteration order, which is unspecified, so field order in the JSON body
     * can vary.
     */
    fun toJsonBody(map: HashMap<String, String>): RequestBody {
        return GsonHolder.gson().toJson(map)
            .toRequestBody("application/json;charset=UTF-8".toMediaTypeOrNull())
    }
}
