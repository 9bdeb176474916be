/*
 * Each class is a function object that the reading screen registers for one event and that acts on
 * the activity's page view or settings. Time and battery updates go to all three pages, so a page
 * turn shows current values. The chapter, light and selection observers act only when the value
 * calls for it. The aliases reuse action classes under observer names.
 */
package com.belbezo.yoxinovel.ui.read

import android.widget.Toast
import com.belbezo.yoxinovel.data.db.entity.BookChapter
import com.belbezo.yoxinovel.service.help.ReadBook
import helper.AppHelpers

// Event-bus observers of the reading screen (see ReadBookActivity.observeLiveEvents).

/** "upConfig": the same as [PageRefreshAction]. */
typealias UpConfigObserver = PageRefreshAction

/** "aloud_state": the same as [AloudSpanResetAction]. */
typealias AloudStateObserver = AloudSpanResetAction

/** "ttsStart": the same as [AloudChapterStartAction]. */
typealias TtsStartObserver = AloudChapterStartAction

/** "mediaButton": the same as [ReadAloudStateAction]. */
typealias MediaButtonObserver = ReadAloudStateAction

class TimeChangedObserver(private val activity: ReadBookActivity) : (String) -> Unit {
    /**
     * time is the "HH:mm" string posted by ReadBookBaseActivity on each minute tick.
     */
    override fun invoke(time: String) {
        val pageView = activity.binding.pageView
        // The previous and next pages are updated too, so a turn never shows a stale time.
        pageView.curPage.upTime(time)
        pageView.prevPage.upTime(time)
        pageView.nextPage.upTime(time)
    }
}

class BatteryChangedObserver(private val activity: ReadBookActivity) : (Int) -> Unit {
    /**
     * The level is passed on as posted, -1 included.
     */
    override fun invoke(battery: Int) {
        val pageView = activity.binding.pageView
        pageView.curPage.upBattery(battery)
        pageView.prevPage.upBattery(battery)
        pageView.nextPage.upBattery(battery)
    }
}

class OpenChapterObserver(private val activity: ReadBookActivity) : (BookChapter) -> Unit {
    override fun invoke(chapter: BookChapter) {
        // A chapter equal to the one already open is not reopened.
        if (chapter.chapterIndex != ReadBook.durChapterIndex) ReadBook.openChapter(chapter.chapterIndex)
    }
}

/** "keep_light": the keep-screen-on time changed. */
class KeepLightObserver(private val activity: ReadBookActivity) : (Boolean) -> Unit {
    override fun invoke(changed: Boolean) {
        // The value is stored as text in seconds. "30" gives 30000 ms, and a missing or
        // non-numeric value gives 0.
        val keepTime = AppHelpers.getPrefString(activity, "keep_light", null)
        activity.keepLightTime = keepTime?.toLongOrNull()?.times(1000) ?: 0L
        // updateScreenOn runs after keepLightTime is set, so it sees the new time.
        activity.updateScreenOn()
    }
}

/** "selectText": false drops the current selection. */
class SelectTextObserver(private val activity: ReadBookActivity) : (Boolean) -> Unit {
    override fun invoke(select: Boolean) {
        // A true value does nothing here.
        if (!select) activity.binding.pageView.curPage.binding.contentTextView.cancelSelect()
    }
}

/** "showBrightnessView": opens the brightness dialog. */
class ShowBrightnessObserver(private val activity: ReadBookActivity) : (String) -> Unit {
    override fun invoke(tag: String) {
        // The tag value does not affect what opens.
        ReadMenuAdjustDialogAction(activity.binding.readMenu).invoke()
    }
}

/** ReadBook.stateData: a message for the page, shown as a toast while a chapter is open. */
class ReadStateObserver(private val activity: ReadBookActivity) : (Any?) -> Unit {
    override fun invoke(message: Any?) {
        // Non-string messages, and strings while no chapter is open, are not shown as toasts.
        if (message is String && ReadBook.curTextChapter != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }
        // The page content is updated for every message, null included.
        activity.binding.pageView.updateContent()
    }
}
