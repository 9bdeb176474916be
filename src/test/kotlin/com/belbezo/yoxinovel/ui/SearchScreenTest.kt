/*
 * Checks the search screen: live results while typing, history written by the Enter key and by
 * performSearch, clearing history through a confirm dialog, and the cases of no results and too
 * many hot words. HotListObserver is called directly so the test can feed it a hot list of any
 * length.
 */
package com.belbezo.yoxinovel.ui

import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belbezo.yoxinovel.ui.info.BookInfoActivity
import com.belbezo.yoxinovel.ui.search.HotListObserver
import com.belbezo.yoxinovel.ui.search.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {

    @Test
    fun typingSearchesLiveAndEnterKeepsTheWordOnce() {
        val activity = launch(SearchActivity::class.java).get()
        idleUntil("hot words") { activity.mHotAdapter.data.isNotEmpty() }
        assertEquals("超级兵王", activity.mHotAdapter.data[0])

        // Typing alone hides the hot list and starts a search, before Enter is pressed.
        activity.tvSearch.setText("花")
        assertEquals(View.GONE, activity.binding.rvHot.visibility)
        idleUntil("results") { activity.mSearchAdapter.data.isNotEmpty() }
        assertEquals(listOf("晚风里的花店"), activity.mSearchAdapter.data.map { it.title })

        // Enter is sent as a down and up pair, and the word still appears in the history only
        // once.
        activity.tvSearch.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        activity.tvSearch.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
        assertEquals(listOf("花"), activity.mHisAdapter.data.map { it.bKey })

        // Submitting loads the results again, so the test waits before tapping row 0.
        idleUntil("results again") { activity.mSearchAdapter.data.isNotEmpty() }
        activity.binding.rvSearch.row(0).performClick()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(BookInfoActivity::class.java.name, next.component!!.className)
        assertEquals("cread_900201", next.getStringExtra("bookId"))
    }

    @Test
    fun historyKeepsEachWordOnceNewestFirstAndClears() {
        val activity = launch(SearchActivity::class.java).get()
        // "王" is searched twice. History keeps a single entry for it and moves it to the front,
        // newest first.
        for (word in listOf("王", "花", "王")) {
            activity.tvSearch.setText(word)
            activity.performSearch()
        }
        assertEquals(listOf("王", "花"), activity.mHisAdapter.data.map { it.bKey })

        activity.tvSearch.setText("")
        // Clearing asks for confirmation. The positive button empties both the adapter and the
        // view model's history.
        activity.binding.tvClear.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idleUntil("history cleared") { activity.mHisAdapter.data.isEmpty() }
        assertTrue(activity.viewModel.history.value!!.isEmpty())
    }

    @Test
    fun aSearchWithoutResultsEndsTheLoadingAndHotWordsStopAtEight() {
        val activity = launch(SearchActivity::class.java).get()
        activity.tvSearch.setText("zzz")
        // A search with no match still reaches state 8, so loading ends, and the empty view stays
        // off.
        idleUntil("answer") { activity.viewModel.loadState.value == 8 }
        assertTrue(activity.mSearchAdapter.data.isEmpty())
        assertFalse(activity.mSearchAdapter.isUseEmpty)

        // The observer is given ten words, and only the first eight are shown.
        HotListObserver(activity)((1..10).map { "w$it" })
        assertEquals((1..8).map { "w$it" }, activity.mHotAdapter.data)
    }
}
