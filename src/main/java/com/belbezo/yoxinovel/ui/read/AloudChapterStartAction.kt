/*
 * Runs AloudChapterStartTask for the given chapter start in a coroutine launched from the activity
 * on the IO dispatcher.
 */
package com.belbezo.yoxinovel.ui.read

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AloudChapterStartAction(private val activity: ReadBookActivity) : (Int) -> Unit {

    override fun invoke(chapterStart: Int) {
        activity.launch(Dispatchers.IO) {
            AloudChapterStartTask(chapterStart, activity)()
        }
    }
}
