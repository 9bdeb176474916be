/*
 * Toggles read-aloud on the activity when asked to stop; otherwise calls ReadBook.readAloud with
 * true only when the service isn't paused.
 */
package com.belbezo.yoxinovel.ui.read

import com.belbezo.yoxinovel.service.BaseReadAloudService
import com.belbezo.yoxinovel.service.help.ReadBook

class ReadAloudStateAction(private val activity: ReadBookActivity) : (Boolean) -> Unit {

    override fun invoke(stop: Boolean) {
        if (stop) {
            activity.toggleReadAloud()
        } else {
            ReadBook.readAloud(!BaseReadAloudService.isPaused)
        }
    }
}
