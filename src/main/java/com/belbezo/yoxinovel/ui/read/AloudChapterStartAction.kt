package com.belbezo.yoxinovel.ui.read

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AloudChapterStartAction(outerActivity: ReadBookActivity) : (Int) -> Unit {
    private val activity = outerActivity

    override fun invoke(chapterStart: Int) {
        // launch returns at once, and the highlight update runs on the IO dispatcher.
        activity.launch(Dispatchers.IO) {
            AloudChapterStartCoroutine(chapterStart, activity)()
        }
    }
}
