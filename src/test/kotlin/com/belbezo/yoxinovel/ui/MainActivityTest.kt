/*
 * Runs MainActivity through launchMain and checks navigation, the back key, the server config,
 * recreating in another language, the rating prompt and shelf updates. closeMainScreens runs after
 * each test so that no screen leaks into the next one. ConfigResponseHandler is called directly
 * with hand-built AppConfigResp values to test the update dialog and the video tab. The shelf
 * tests wait on the pendingBooks and updatingBookIds queues of mainViewModel.
 */
package com.belbezo.yoxinovel.ui

import android.content.DialogInterface
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.belbezo.yoxinovel.App
import com.belbezo.yoxinovel.data.model.AppConfigResp
import com.belbezo.yoxinovel.ui.main.bookshelf.BookshelfFragment
import com.belbezo.yoxinovel.ui.main.bookshelf.BookshelfItemListener
import com.jeremyliao.liveeventbus.LiveEventBus
import com.suddenh4x.ratingdialog.dialog.RateDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @After
    fun close() = closeMainScreens()

    /**
     * Sends only a tracked key-up for back, which is the event onKeyUp acts on.
     */
    private fun backUp(a: MainActivity) =
        a.onKeyUp(KeyEvent.KEYCODE_BACK, KeyEvent(0, 0, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0, 0, 0, 0, KeyEvent.FLAG_TRACKING))

    @Test
    fun bottomBarAndPagesFollowEachOther() {
        val a = launchMain()
        val menu = a.binding.bottomNavigationView.menu
        assertEquals(listOf("Bookshelf", "Store", "Video", "My"), (0 until menu.size()).map { menu.getItem(it).title.toString() })
        // Clicking My moves the pager to index 3, and moving the pager checks the matching item,
        // so the bar and the pager keep in step both ways.
        a.binding.bottomNavigationView.findViewById<View>(a.myMenuId).performClick()
        assertEquals(3, a.binding.viewPagerMain.currentItem)
        a.binding.viewPagerMain.currentItem = 1
        assertTrue(menu.getItem(1).isChecked)
    }

    @Test
    fun backGoesToTheFirstPageThenAsksAgainBeforeLeaving() {
        val a = launchMain()
        a.binding.viewPagerMain.currentItem = 1
        // From page 1 the first back returns to page 0. The second back only shows the exit toast,
        // and the third finishes the activity.
        backUp(a)
        assertEquals(0, a.binding.viewPagerMain.currentItem)
        backUp(a)
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast())
        assertFalse(a.isFinishing)
        backUp(a)
        assertTrue(a.isFinishing)
    }

    @Test
    fun configFromTheServerIsStoredAndTurnsTheVideoTabOn() {
        // The screen is launched with video off, and the server's config turns it on. The flags
        // are stored under lightConfig_ keys, the bar grows to four items and no update dialog
        // appears.
        val a = launchMain(hasVideo = false)
        assertTrue(prefs().getBoolean("lightConfig_hasV", false))
        assertTrue(prefs().getString("lightConfig_vUrl", "")!!.endsWith("video/list"))
        assertEquals(4, a.binding.bottomNavigationView.menu.size())
        assertNull(ShadowDialog.getLatestDialog())
    }

    /**
     * Builds a config in which only the update state and the min and max version window vary;
     * every other field is fixed.
     */
    private fun config(state: Int, min: Int, max: Int) =
        AppConfigResp(1, "New version", "Please update", 0, state, min, max, false, 0, "", 0, "com.example.app")

    @Test
    fun updateDialogByStateAndVersionWindowAndTabsWithoutVideo() {
        val a = launchMain()
        // A window from 31 to 40 shows no dialog, while 10 to 40 does, so the dialog depends on
        // where the app's version falls inside the window.
        ConfigResponseHandler(a)(config(1, 31, 40))
        assertNull(ShadowDialog.getLatestDialog())
        // This config carries no video, so the bar drops to three items and My moves to pager
        // index 2.
        assertEquals(3, a.binding.bottomNavigationView.menu.size())
        a.onNavigationItemSelected(a.binding.bottomNavigationView.menu.findItem(a.myMenuId))
        assertEquals(2, a.binding.viewPagerMain.currentItem)
        ConfigResponseHandler(a)(config(1, 10, 40))
        val optional = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(optional.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        optional.dismiss()
        // State 2 makes the dialog forced: it cannot be cancelled and has no negative button. Its
        // positive button opens the store page for the package named in the config.
        ConfigResponseHandler(a)(config(2, 30, 30))
        val forced = ShadowDialog.getLatestDialog() as AlertDialog
        assertFalse(shadowOf(forced).isCancelable)
        assertFalse(forced.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        forced.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=com.example.app", a.nextStarted()!!.dataString)
    }

    @Test
    fun recreateEventRebuildsTheScreenInTheChosenLanguage() {
        val controller = launchMainController()
        val first = controller.get()
        // The language is saved before RECREATE is posted, so the rebuilt activity reads "tw" and
        // its first locale becomes traditional Chinese. The shelf still shows its 12 books after
        // the rebuild.
        prefs().edit().putString("language", "tw").commit()
        shadowOf(Looper.getMainLooper()).idle()
        LiveEventBus.get("RECREATE", String::class.java).post("")
        shadowOf(Looper.getMainLooper()).idle()
        idleUntil("recreated") { controller.get() !== first }
        assertEquals(Locale.TRADITIONAL_CHINESE, controller.get().resources.configuration.locales[0])
        assertEquals(12, controller.get().page<BookshelfFragment>().booksAdapter.data.size)
    }

    @Test
    fun ratePromptShowsAfterEnoughLaunchesAndDays() {
        val rate = RuntimeEnvironment.getApplication().getSharedPreferences("awesome_app_rate", 0)
        // Two earlier launches are recorded, with the first three days ago. This launch raises the
        // count to 3, and with the elapsed days the rating dialog fragment is added.
        rate.edit().putInt("launch_times", 2).putLong("timestamp", System.currentTimeMillis() - 3 * 86_400_000L).commit()
        val a = launchMain()
        assertEquals(3, rate.getInt("launch_times", 0))
        assertTrue(a.supportFragmentManager.findFragmentByTag("AwesomeAppRatingDialog") is RateDialogFragment)
    }

    /**
     * These are the shelf books whose chapter lists the start-up update fetches.
     */
    private val seeded = listOf("cread_805200023", "cread_819900465", "cread_329366")

    /**
     * A book counts as updated once it has chapters and its stored chapter count matches the
     * number of rows in chapterDao.
     */
    private fun updated(id: String) = App.db.bookDao.getBook(id).let {
        it.totalChapterNum > 0 && it.totalChapterNum == App.db.chapterDao.getChapterList(id).size
    }

    @Test
    fun shelfBooksGetTheirChapterListsOneAfterAnother() {
        val model = launchMain().page<BookshelfFragment>().mainViewModel
        idleUntil("all shelf books updated") { seeded.all(::updated) }
        // Books are queued and updated one after another, so the test also waits for the queue and
        // the in-progress set to drain.
        idleUntil("queue empty") { model.pendingBooks.isEmpty() && model.updatingBookIds.isEmpty() }
    }

    @Test
    fun pullToRefreshUpdatesTheShownBooks() {
        val shelf = launchMain().page<BookshelfFragment>()
        val model = shelf.mainViewModel
        idleUntil("start-up update done") { seeded.all(::updated) && model.pendingBooks.isEmpty() && model.updatingBookIds.isEmpty() }
        // Setting totalChapterNum to 0 makes the book look not yet updated, so the refresh's
        // effect can be seen.
        val book = App.db.bookDao.getBook("cread_329366").also { it.totalChapterNum = 0 }
        App.db.bookDao.update(book)
        shelf.binding.refreshLayout.isRefreshing = true
        BookshelfItemListener(shelf).onRefresh()
        // onRefresh clears the refresh spinner at once, and the chapter update completes later.
        assertFalse(shelf.binding.refreshLayout.isRefreshing)
        idleUntil("refreshed") { App.db.bookDao.getBook("cread_329366").totalChapterNum > 0 }
    }
}
