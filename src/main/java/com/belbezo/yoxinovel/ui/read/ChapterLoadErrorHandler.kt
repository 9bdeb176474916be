/*
 * Posts the load error hint, read through the model's context, to ReadBook as its message when
 * loading chapters fails.
 */
package com.belbezo.yoxinovel.ui.read

import com.belbezo.yoxinovel.R
import com.belbezo.yoxinovel.service.help.ReadBook

class ChapterLoadErrorHandler(private val model: ReadBookViewModel) {

    /**
     * The exception is ignored, and every failure shows the same load error hint.
     */
    suspend operator fun invoke(error: Exception?) {
        ReadBook.postMessage(model.context.getString(R.string.load_error_hint))
    }
}
